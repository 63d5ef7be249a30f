package app.alerts.ui

import app.alerts2.Direction
import space.cairn.domain.alerts.AlertRule
import java.util.UUID

/** Click action that hands a fixed value to [callback], chosen by [action]. */
class AlertRuleClickHandler(
    val callback: (Any?) -> Unit,
    val action: Int
) : () -> Unit {

    override fun invoke() {
        // 0 sends UP, 1 sends DOWN and 2 sends a new-block rule. Any other value sends null.
        when (action) {
            0 -> callback(Direction.UP)
            1 -> callback(Direction.DOWN)
            // A fresh random id is made on every click, so repeated clicks yield distinct rules.
            2 -> callback(AlertRule.NewBlock(UUID.randomUUID().toString()))
            else -> callback(null)
        }
    }
}
