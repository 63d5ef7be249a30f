package space.cairn.domain.alerts

import app.alerts2.AlertType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The fixed serial name keeps stored rules decodable if this class is renamed or moved.
 */
@Serializable
@SerialName("space.cairn.domain.alerts.AlertRule.HalvingCountdown")
data class HalvingCountdown(
    override val id: String,
    override val label: String,
    override val enabled: Boolean = true,
    override val cooldown: CooldownPolicy = CooldownPolicy.FireOnceAndDisarm,
    override val isCritical: Boolean = false,
    val daysBefore: Int,
) : AlertRule() {

    /**
     * This rule is always enabled and fires once, then disarms; criticality is the only choice
     * here.
     */
    constructor(daysBefore: Int, id: String, label: String, isCritical: Boolean) : this(
        id = id,
        label = label,
        daysBefore = daysBefore,
        enabled = true,
        isCritical = isCritical,
        cooldown = CooldownPolicy.FireOnceAndDisarm,
    )

    override val trigger: AlertType get() = AlertType.NETWORK
}
