package space.cairn.domain.alerts

import app.alerts2.AlertType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import space.cairn.data.models.Fiat

/**
 * The stored type discriminator comes from this serial name, not the class name; renaming it
 * breaks decoding of saved threshold rules.
 */
@Serializable
@SerialName("space.cairn.domain.alerts.AlertRule.PriceThreshold")
public data class PriceThreshold(
    @SerialName("id") override val id: String,
    @SerialName("label") override val label: String,
    @SerialName("enabled") override val enabled: Boolean = true,
    @SerialName("cooldown") override val cooldown: CooldownPolicy = CooldownPolicy.defaultPolicy,
    @SerialName("isCritical") override val isCritical: Boolean = false,
    public val fiat: Fiat,
    public val threshold: Double,
    public val direction: Direction,
) : AlertRule() {
    /**
     * Not serialized because it has no backing field; always PRICE.
     */
    override val trigger: AlertType get() = AlertType.PRICE

    /**
     * Takes only an hourly cooldown, and always builds an enabled, non-critical rule.
     */
    public constructor(
        id: String,
        label: String,
        cooldown: CooldownPolicy.FireEveryHours,
        fiat: Fiat,
        threshold: Double,
        direction: Direction,
    ) : this(
        id = id, label = label, enabled = true, cooldown = cooldown, isCritical = false,
        fiat = fiat, threshold = threshold, direction = direction,
    )
}
