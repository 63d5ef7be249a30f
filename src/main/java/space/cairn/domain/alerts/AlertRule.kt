/*
 * Defines every kind of alert rule as a sealed, kotlinx-serializable hierarchy, so a `when` over
 * AlertRule must cover each subclass and stored JSON names the subclass by its serial name. Each
 * subclass keeps the shared id, label, enabled flag, cooldown and delivery class in its
 * constructor, adds its own condition fields, and reports a fixed trigger category through a
 * getter. Cooldown defaults split by kind: threshold and percent rules use
 * CooldownPolicy.defaultPolicy, event rules use FireEveryCross, and HalvingCountdown uses
 * FireOnceAndDisarm. Secondary constructors build an enabled rule from fewer arguments, and most
 * of them also fix it as non-critical.
 */
package space.cairn.domain.alerts

import app.alerts2.AlertType
import app.alerts2.Direction
import app.metrics.FiatCurrency
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Each rule: what + id/label + enabled flag + delivery class + cooldown.
@Serializable
sealed class AlertRule {
    abstract val id: String
    abstract val label: String
    abstract val enabled: Boolean
    /**
     * Drives isRepeating below; a subclass whose default is FireOnceAndDisarm (HalvingCountdown)
     * comes out non-repeating unless another policy is passed.
     */
    abstract val cooldown: CooldownPolicy
    /**
     * Each subclass supplies this as a getter with no backing field, so it is not written to JSON;
     * changing a subclass's mapping also changes the category of rules already stored.
     */
    abstract val trigger: AlertType

    /**
     * Delivery class. `false` is the default; `true` marks the rule as critical.
     */
    abstract val isCritical: Boolean

    /**
     * Whether the rule is enabled.
     */
    open val isActive: Boolean get() = enabled

    /** False only for a rule that disarms after its first fire. */
    val isRepeating: Boolean get() = cooldown !is CooldownPolicy.FireOnceAndDisarm

    /** Notification title; when blank, the title of the rule's type is used. */
    val subject: String get() = label

    /**
     * A balance-change rule measured in percent, of type `AlertType.STACK`.
     */
    @Serializable
    data class BalanceChangePercent(
        override val id: String,
        override val label: String,
        override val enabled: Boolean = true,
        override val cooldown: CooldownPolicy = CooldownPolicy.defaultPolicy,
        override val isCritical: Boolean = false,
        val stackId: String?,
        val changePercent: Double,
        val direction: Direction?,
    ) : AlertRule() {
        /**
         * Returns the same value as the base getter.
         */
        override val isActive: Boolean get() = enabled
        /**
         * BalanceChangePercent, WalletBalanceChanged, UtxoReceived and UtxoSpent all map to STACK.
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
        override val enabled: Boolean = true,
        override val cooldown: CooldownPolicy = CooldownPolicy.defaultPolicy,
        override val isCritical: Boolean = false,
        val threshold: Int,
        val direction: Direction,
    ) : AlertRule() {
        override val isActive: Boolean get() = enabled
        /**
         * Shared with MempoolDepthThreshold, so code keyed on trigger treats both as fee rules.
         */
        override val trigger: AlertType get() = AlertType.FEE

        /** Hours-based cooldown only; the rule comes out enabled and non-critical. */
        constructor(
            id: String,
            label: String,
            cooldown: CooldownPolicy.FireEveryHours,
            threshold: Int,
            direction: Direction,
        ) : this(id = id, label = label, enabled = true, cooldown = cooldown, threshold = threshold, direction = direction)
    }

    /**
     * Lightning balance threshold in satoshis; a null connectionId is allowed by the type.
     */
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
         * The primary constructor gives connectionId no default, so this is the only constructor
         * that lets a caller omit it; it becomes null, and the rule is enabled and non-critical.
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
         * LnBalanceChanged also maps to LIGHTNING.
         */
        override val trigger: AlertType
            get() = AlertType.LIGHTNING
    }

    /**
     * Mempool depth threshold in thresholdVMB; uses defaultPolicy unless a cooldown is passed.
     */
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
         * Yields the same rule as calling the primary constructor with its defaults, but the
         * cooldown must be an hours-based policy.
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

        /**
         * FEE rather than a category of its own, the same as FeeThreshold.
         */
        override val trigger: AlertType
            get() = AlertType.FEE
    }

    /**
     * Has no condition fields; every instance differs only in id, label and the shared flags.
     */
    @Serializable
    data class NewBlock(
        override val id: String,
        override val label: String,
        override val enabled: Boolean = true,
        override val cooldown: CooldownPolicy = CooldownPolicy.FireEveryCross,
        override val isCritical: Boolean = false,
    ) : AlertRule() {
        /**
         * Builds an enabled, non-critical rule with FireEveryCross and the fixed label "Every new
         * block".
         */
        constructor(id: String) : this(
            id = id,
            label = "Every new block",
        )

        /**
         * HalvingCountdown also maps to NETWORK.
         */
        override val trigger: AlertType
            get() = AlertType.NETWORK
    }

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
         * Same category as the balance-percent and UTXO rules.
         */
        override val trigger: AlertType get() = AlertType.STACK

        /**
         * Leaves cooldown and isCritical at their defaults, FireEveryCross and false.
         */
        constructor(id: String, label: String, walletId: String?, direction: Direction?) :
            this(id = id, label = label, enabled = true, walletId = walletId, direction = direction)
    }

    /**
     * The explicit serial name equals the class's fully qualified name, which kotlinx uses by
     * default, so the stored discriminator stays the same even if the class is renamed or moved.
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
         * daysBefore comes first here, and the caller chooses isCritical; cooldown is forced to
         * FireOnceAndDisarm, so a rule built this way has isRepeating false.
         */
        constructor(daysBefore: Int, id: String, label: String, isCritical: Boolean) : this(
            id = id,
            label = label,
            daysBefore = daysBefore,
            enabled = true,
            isCritical = isCritical,
            cooldown = CooldownPolicy.FireOnceAndDisarm,
        )

        /**
         * Grouped with NewBlock under NETWORK.
         */
        override val trigger: AlertType get() = AlertType.NETWORK
    }

    /**
     * Lightning balance change; the primary constructor has no threshold field, only an optional
     * connectionId and direction.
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
         * Passes explicitly the same values the primary constructor would take as defaults.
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

    /**
     * The per-property serial names equal the property names and pin the JSON keys, so renaming a
     * Kotlin property would not change stored data.
     */
    @Serializable
    @SerialName("space.cairn.domain.alerts.AlertRule.PriceMove24h")
    public data class PriceMove24h(
        @SerialName("id") override val id: String,
        @SerialName("label") override val label: String,
        @SerialName("enabled") override val enabled: Boolean = true,
        @SerialName("cooldown") override val cooldown: CooldownPolicy = CooldownPolicy.defaultPolicy,
        @SerialName("isCritical") override val isCritical: Boolean = false,
        public val fiat: FiatCurrency,
        public val movePercent: Double,
        public val direction: Direction?,
    ) : AlertRule() {
        /**
         * PriceThreshold shares PRICE.
         */
        override val trigger: AlertType get() = AlertType.PRICE

        /**
         * Fixes enabled true and isCritical false and requires an hours-based cooldown; a null
         * direction is still allowed here.
         */
        public constructor(
            id: String,
            label: String,
            cooldown: CooldownPolicy.FireEveryHours,
            fiat: FiatCurrency,
            movePercent: Double,
            direction: Direction?,
        ) : this(
            id = id, label = label, enabled = true, cooldown = cooldown, isCritical = false,
            fiat = fiat, movePercent = movePercent, direction = direction,
        )
    }

    /**
     * Same key pinning as PriceMove24h; direction is required here, unlike the 24h move rule.
     */
    @Serializable
    @SerialName("space.cairn.domain.alerts.AlertRule.PriceThreshold")
    public data class PriceThreshold(
        @SerialName("id") override val id: String,
        @SerialName("label") override val label: String,
        @SerialName("enabled") override val enabled: Boolean = true,
        @SerialName("cooldown") override val cooldown: CooldownPolicy = CooldownPolicy.defaultPolicy,
        @SerialName("isCritical") override val isCritical: Boolean = false,
        public val fiat: FiatCurrency,
        public val threshold: Double,
        public val direction: Direction,
    ) : AlertRule() {
        /**
         * Shared with PriceMove24h.
         */
        override val trigger: AlertType get() = AlertType.PRICE

        /**
         * Same shape as the PriceMove24h convenience constructor, but with an absolute fiat
         * threshold and a required direction.
         */
        public constructor(
            id: String,
            label: String,
            cooldown: CooldownPolicy.FireEveryHours,
            fiat: FiatCurrency,
            threshold: Double,
            direction: Direction,
        ) : this(
            id = id, label = label, enabled = true, cooldown = cooldown, isCritical = false,
            fiat = fiat, threshold = threshold, direction = direction,
        )
    }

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
         * The spent-UTXO rule also maps to STACK.
         */
        override val trigger: AlertType get() = AlertType.STACK

        /**
         * Leaves cooldown at FireEveryCross and isCritical false; minSat must be passed even
         * though the primary constructor defaults it to 0.
         */
        constructor(id: String, label: String, stackId: String?, minSat: Long) :
            this(id = id, label = label, enabled = true, stackId = stackId, minSat = minSat)
    }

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
         * Same STACK category as UtxoReceived; only the isCritical default differs.
         */
        override val trigger: AlertType get() = AlertType.STACK

        /**
         * Keeps the primary constructor's default isCritical of true, so a spent-UTXO rule built
         * here is always critical.
         */
        constructor(id: String, label: String, stackId: String?) :
            this(id = id, label = label, enabled = true, stackId = stackId)
    }
}
