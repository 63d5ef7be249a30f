package space.cairn.domain.alerts

import kotlinx.serialization.Serializable

@Serializable
sealed class AlertRule {

    abstract val trigger: AlertType
    abstract val cooldown: CooldownPolicy

    /**
     * Whether the rule is enabled.
     */
    abstract val isActive: Boolean

    abstract val id: String
    abstract val label: String
    abstract val isCritical: Boolean

    /**
     * A balance-change rule measured in percent, of type `AlertType.STACK`.
     */
    @Serializable
    data class BalanceChangePercent(
        override val id: String,
        override val label: String,
        val enabled: Boolean = true,
        override val cooldown: CooldownPolicy = CooldownPolicy.Default,
        override val isCritical: Boolean = false,
        val stackId: String?,
        val percent: Double,
        val direction: Direction?,
    ) : AlertRule() {
        /**
         * Computed from `enabled` with no backing field, so serialized data carries `enabled` and
         * never `isActive`.
         */
        override val isActive: Boolean get() = enabled
        /**
         * Fixed per subclass and not serialized, so a decoded rule's trigger always matches its
         * class.
         */
        override val trigger: AlertType get() = AlertType.STACK
    }

    /**
     * A fee-rate threshold rule (`AlertType.FEE`), threshold in sat/vB.
     */
    @Serializable
    data class FeeThreshold(
        override val id: String,
        override val label: String,
        val enabled: Boolean = true,
        override val cooldown: CooldownPolicy = CooldownPolicy.Default,
        override val isCritical: Boolean = false,
        val thresholdSatVb: Int,
        val direction: Direction,
    ) : AlertRule() {
        override val isActive: Boolean get() = enabled
        override val trigger: AlertType get() = AlertType.FEE
    }
}
