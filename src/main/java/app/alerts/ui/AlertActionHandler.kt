/*
 * Turns the current text of one input state into an event for onEvent, and the kind selects how.
 */
package app.alerts.ui

import java.util.UUID
import space.cairn.domain.alerts.AlertRule

class AlertActionHandler(
  private val onEvent: (Any) -> Unit,
  private val textState: androidx.compose.runtime.MutableState<String>,
  private val kind: Int,
) : () -> Unit {
  override fun invoke() {
    when (kind) {
      0 -> {
        // Non-numeric text, empty included, sends nothing. "3" gives a rule labelled "Halving in ≤
        // 3 days" with its last flag false, while "1" or "0" sets that flag true.
        val days = textState.value.toIntOrNull() ?: return
        onEvent(
          AlertRule.HalvingCountdown(
            days,
            UUID.randomUUID().toString(),
            "Halving in ≤ $days days",
            days <= 1,
          ),
        )
      }

      1 -> {
        val text = textState.value
        onEvent(text)
        // Only kind 1 clears the field after sending; the else branch leaves the text in place.
        textState.value = ""
      }

      else -> onEvent(textState.value)
    }
  }
}
