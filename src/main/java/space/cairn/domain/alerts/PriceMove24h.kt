package space.cairn.domain.alerts

import app.alerts2.AlertType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import space.cairn.data.models.Fiat

/**
 * This serial name is the stored type discriminator; changing it stops saved rules of this kind
 * from decoding.
 */
@Serializable
@SerialName("space.cairn.domain.alerts.AlertRule.PriceMove24h")
public data class PriceMove24h(
    @SerialName("id") override val id: String,
    @SerialName("label") override val label: String,
    @SerialName("enabled") override val enabled: Boolean = true,
    @SerialName("cooldown") override val cooldown: CooldownPolicy = CooldownPolicy.defaultPolicy,
    @SerialName("isCritical") override val isCritical: Boolean = false,
    public val fiat: Fiat,
    public val movePercent: Double,
    public val direction: Direction?,
) : AlertRule() {
    /**
     * Computed getter without a backing field, so it is not serialized.
     */
    override val trigger: AlertType get() = AlertType.PRICE

    /**
     * Accepts only an hourly cooldown, and the rule is always enabled and non-critical.
     */
    public constructor(
        id: String,
        label: String,
        cooldown: CooldownPolicy.FireEveryHours,
        fiat: Fiat,
        movePercent: Double,
        direction: Direction?,
    ) : this(
        id = id, label = label, enabled = true, cooldown = cooldown, isCritical = false,
        fiat = fiat, movePercent = movePercent, direction = direction,
    )
}
