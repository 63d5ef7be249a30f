package space.cairn.domain.alerts

import app.alerts2.AlertType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Stack alert rule for a received UTXO of at least [minSat] satoshis. */
@Serializable
@SerialName("space.cairn.domain.alerts.AlertRule.UtxoReceived")
data class UtxoReceived(
    override val id: String,
    override val label: String,
    override val enabled: Boolean = true,
    override val cooldown: CooldownPolicy = CooldownPolicy.FireEveryCross,
    override val isCritical: Boolean = false,
    val stackId: String?,
    val minSat: Long = 0L,
) : AlertRule() {
    /**
     * A getter with no backing field is not serialized. Both UTXO rules report STACK, so only the
     * rule type tells them apart.
     */
    override val trigger: AlertType get() = AlertType.STACK
}
