/*
 * Builds a threshold AlertRule from the form states on submit and passes it to onSubmit. Each kind
 * parses the value text with its own number type and returns without a callback if parsing fails.
 * Each rule gets a fresh random UUID, a label ending in ↑ for UP and ↓ for any other direction,
 * and the cooldown from parseCooldown.
 */
package app.alerts.ui

import androidx.compose.runtime.MutableState
import java.util.Locale
import java.util.UUID
import space.cairn.domain.alerts.AlertRule
import app.alerts2.Direction
import app.forms.parseCooldown

/** The submit click for FEE / LN_BALANCE / MEMPOOL_DEPTH. */
class ThresholdSubmitAction(
    private val onSubmit: (AlertRule) -> Unit,
    private val textState: MutableState<String>,
    private val directionState: MutableState<Direction>,
    private val cooldownState: MutableState<String>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                // The text is parsed again because it can change between composition and click.
                // For example, "8" with UP gives the label "8 sat/vB ↑".
                val fee = textState.value.toIntOrNull() ?: return
                onSubmit(
                    AlertRule.FeeThreshold(
                        UUID.randomUUID().toString(),
                        "$fee sat/vB ${if (directionState.value == Direction.UP) "↑" else "↓"}",
                        parseCooldown(cooldownState.value),
                        fee,
                        directionState.value,
                    ),
                )
            }
            1 -> {
                val balance = textState.value.toLongOrNull() ?: return
                onSubmit(
                    AlertRule.LnBalanceThreshold(
                        UUID.randomUUID().toString(),
                        String.format(Locale.ENGLISH, "%,d sat ", balance) +
                            if (directionState.value == Direction.UP) "↑" else "↓",
                        parseCooldown(cooldownState.value),
                        balance,
                        directionState.value,
                    ),
                )
            }
            else -> {
                val depth = textState.value.toDoubleOrNull() ?: return
                onSubmit(
                    AlertRule.MempoolDepthThreshold(
                        UUID.randomUUID().toString(),
                        String.format(Locale.ENGLISH, "%.0f", depth) + " vMB " +
                            if (directionState.value == Direction.UP) "↑" else "↓",
                        parseCooldown(cooldownState.value),
                        depth,
                        directionState.value,
                    ),
                )
            }
        }
    }
}
