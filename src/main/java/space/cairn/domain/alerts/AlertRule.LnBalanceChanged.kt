package space.cairn.domain.alerts

import app.alerts2.AlertType
import alerts.Direction
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name is pinned to this string, so stored rules decode regardless of the class's
 * package or name.
 */
@Serializable
@SerialName("space.cairn.domain.alerts.AlertRule.LnBalanceChanged")
data class LnBalanceChanged(
    override val id: String,
    override val label: String,
    override val enabled: Boolean = true,
    override val cooldown: CooldownPolicy = CooldownPolicy.FireEveryCross,
    override val isCritical: Boolean = false,
    val connectionId: String?,
    val direction: Direction?,
) : AlertRule() {

    /**
     * This rule is always enabled, never critical, and fires on every cross; connectionId and
     * direction pass through even when null.
     */
    constructor(id: String, label: String, connectionId: String?, direction: Direction?) : this(
        id = id,
        label = label,
        connectionId = connectionId,
        direction = direction,
        enabled = true,
        isCritical = false,
        cooldown = CooldownPolicy.FireEveryCross,
    )

    override val trigger: AlertType get() = AlertType.LIGHTNING
}
