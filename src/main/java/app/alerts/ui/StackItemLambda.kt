/*
 * Draws one stack choice chip in a lazy list. The chip at index shows that stack's name, is marked
 * selected when its id equals selectedId, and passes the id to onSelect on click. A null
 * selectedId marks no chip. An index outside stacks throws.
 */
package app.alerts.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.fields.ChoiceChip
import space.cairn.domain.stack.StackDefinition

class StackItemLambda(
    val stacks: List<StackDefinition>,
    val selectedId: String?,
    val onSelect: (Any?) -> Any?
) {
    @Composable
    fun Content(
        p1: LazyItemScope,
        index: Int,
    ) {
            val definition = stacks[index]
            val label = definition.name
            val isSelected = selectedId == definition.id
            val callback = onSelect
            // A click hands the stack's id to the callback.
            val onClick = { callback.invoke(definition.id); Unit }
            ChoiceChip(
                label,
                isSelected,
                onClick,
            )
    }
}
