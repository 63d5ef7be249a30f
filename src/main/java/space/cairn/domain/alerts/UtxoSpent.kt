package space.cairn.domain.alerts

import app.alerts2.AlertType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Stack alert rule for a spent UTXO; critical by default. */
@Serializable
@SerialName("space.cairn.domain.alerts.AlertRule.UtxoSpent")
data class UtxoSpent(
    override val id: String,
    override val label: String,
    override val enabled: Boolean = true,
    override val cooldown: CooldownPolicy = CooldownPolicy.FireEveryCross,
    override val isCritical: Boolean = true,
    val stackId: String?,
) : AlertRule() {
    /**
     * Same STACK trigger as UtxoReceived. Because it is computed, a stored rule can never carry a
     * different trigger.
     */
    override val trigger: AlertType get() = AlertType.STACK
}
