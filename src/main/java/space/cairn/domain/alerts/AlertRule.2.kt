package space.cairn.domain.alerts

import kotlinx.serialization.Serializable

sealed class AlertRule {
    abstract val trigger: AlertType
    abstract val cooldown: CooldownPolicy
    abstract val enabled: Boolean
    abstract val id: String
    abstract val label: String
    abstract val isCritical: Boolean

    @Serializable
    data class LnBalanceThreshold(
        override val id: String,
        override val label: String,
        override val enabled: Boolean = true,
        override val cooldown: CooldownPolicy = CooldownPolicy.defaultPolicy,
        override val isCritical: Boolean = false,
        val connectionId: String?,
        val thresholdSat: Long,
        val direction: Direction,
    ) : AlertRule() {
        /**
         * Shorthand that only accepts an hours-based cooldown; the rule comes out enabled,
         * non-critical and with connectionId left null.
         */
        constructor(
            id: String,
            label: String,
            cooldown: CooldownPolicy.FireEveryHours,
            thresholdSat: Long,
            direction: Direction,
        ) : this(
            id = id,
            label = label,
            enabled = true,
            cooldown = cooldown,
            isCritical = false,
            connectionId = null,
            thresholdSat = thresholdSat,
            direction = direction,
        )

        /**
         * A getter with no backing field, so kotlinx.serialization leaves it out of the stored
         * form and every instance of this rule reports LIGHTNING.
         */
        override val trigger: AlertType
            get() = AlertType.LIGHTNING
    }

    @Serializable
    data class MempoolDepthThreshold(
        override val id: String,
        override val label: String,
        override val enabled: Boolean = true,
        override val cooldown: CooldownPolicy = CooldownPolicy.defaultPolicy,
        override val isCritical: Boolean = false,
        val thresholdVMB: Double,
        val direction: Direction,
    ) : AlertRule() {
        /**
         * Same shorthand as the Lightning rule: hours-based cooldown only, enabled and
         * non-critical.
         */
        constructor(
            id: String,
            label: String,
            cooldown: CooldownPolicy.FireEveryHours,
            thresholdVMB: Double,
            direction: Direction,
        ) : this(
            id = id,
            label = label,
            enabled = true,
            cooldown = cooldown,
            isCritical = false,
            thresholdVMB = thresholdVMB,
            direction = direction,
        )

        override val trigger: AlertType
            get() = AlertType.FEE
    }

    @Serializable
    data class NewBlock(
        override val id: String,
        override val label: String,
        override val enabled: Boolean = true,
        override val cooldown: CooldownPolicy = CooldownPolicy.FireEveryCross,
        override val isCritical: Boolean = false,
    ) : AlertRule() {
        /**
         * Takes only an id; the label is fixed text and the cooldown stays FireEveryCross from the
         * primary constructor's default.
         */
        constructor(id: String) : this(
            id = id,
            label = "Every new block",
        )

        override val trigger: AlertType
            get() = AlertType.NETWORK
    }
}
