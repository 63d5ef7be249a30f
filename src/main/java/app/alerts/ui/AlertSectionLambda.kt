/*
 * Sends one argument to onAction in one of three ways, chosen by kind. Kind 0 fills a lazy list
 * with one row per PageData entry and gives each row onAction. Kind 1 forwards the value of a
 * Choice. Any other kind cleans typed text before forwarding it.
 */
package app.alerts.ui

import androidx.compose.foundation.lazy.LazyListScope
import model.Choice

class AlertSectionLambda(
    val onAction: (Any?) -> Any?,
    val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val lazyColumn = p1 as LazyListScope
                val entries = PageData.entries
                val count = entries.size
                val contentType = ItemDispatcher(0, entries)
                val itemContent = ListItemContent(entries, onAction, 0)
                // A null key lets the list key rows by their position.
                lazyColumn.items(
                    count,
                    null,
                    contentType,
                ) { index -> itemContent.Content(this, index) }
            }
            1 -> {
                val choice = p1 as Choice
                val value = choice.value
                onAction.invoke(value)
            }
            else -> {
                val text = p1 as String
                // Keep digits only, at most 12 of them.
                val digits = text.filter { it.isDigit() }
                // For "1,000,000 sats" the digits are "1000000", which is under 12, so all of them
                // pass through.
                val limited = digits.take(12)
                onAction.invoke(limited)
            }
        }
        return Unit
    }
}
