/*
 * Fills a lazy list with a leading StackFilterLambda item of kind 3, then one StackItemLambda chip
 * per stack. All of them share the same selectedId and onSelect. Every stack item has a null
 * content type and no key.
 */
package app.alerts.ui

import androidx.compose.foundation.lazy.LazyListScope
import space.cairn.domain.stack.StackDefinition
import stacks.StackFilterLambda

class StackRowLambda(
    val stacks: List<StackDefinition>,
    val selectedId: String?,
    val onSelect: (Any?) -> Any?
) : Function1<Any?, Any?> {
    override fun invoke(
        p1: Any?
    ): Any? {
        val boxApply = p1 as LazyListScope
        val header = StackFilterLambda(3, selectedId, onSelect)
        boxApply.item { header.Content() }
        val size = stacks.size
        val itemContent = StackItemLambda(stacks, selectedId, onSelect)
        boxApply.items(
            size,
            null,
            { null },
        ) { index -> itemContent.Content(this, index) }
        return Unit
    }
}
