package space.cairn.domain.alerts

import app.alerts2.AlertType
import app.alerts2.Direction
import kotlinx.serialization.Serializable

// Each rule: what + id/label + enabled flag + delivery class + cooldown.
@Serializable
sealed class AlertRule {
    /**
     * Every subclass must supply these; sealed serialization also records which subclass was
     * encoded.
     */
    abstract val id: String
    abstract val label: String
    abstract val enabled: Boolean
    abstract val cooldown: CooldownPolicy
    abstract val trigger: AlertType

    /**
     * Delivery class. `false` is the default; `true` marks the rule as critical.
     */
    abstract val isCritical: Boolean

    /**
     * Wallet balance rule. [walletId] and [direction] may be `null`.
     */
    @Serializable
    data class WalletBalanceChanged(
        override val id: String,
        override val label: String,
        override val enabled: Boolean = true,
        override val cooldown: CooldownPolicy = CooldownPolicy.FireEveryCross,
        override val isCritical: Boolean = false,
        val walletId: String?,
        val direction: Direction?,
    ) : AlertRule() {
        /**
         * Getter with no backing field, so kotlinx.serialization never encodes it; every
         * WalletBalanceChanged reports STACK regardless of its fields.
         */
        override val trigger: AlertType get() = AlertType.STACK
    }
}
