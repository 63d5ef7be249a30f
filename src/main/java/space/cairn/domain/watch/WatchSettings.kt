package space.cairn.domain.watch

import kotlinx.serialization.Serializable
import space.cairn.domain.wallet.WalletKind

/** Which way a balance change must go to raise the change alert. */
@Serializable
enum class ChangeDirection {
    UP,
    DOWN,
    ANY,
}

/**
 * Per-wallet alert and display preferences. The defaults show the amount, deliver by push with
 * sound and not by email, and have no alert turned on.
 */
@Serializable
data class WatchSettings(
    val walletId: String,
    val kind: WalletKind,
    val displayAmount: Boolean = true,
    val changeAlertEnabled: Boolean = false,
    val changeDirection: ChangeDirection = ChangeDirection.ANY,
    val spendTripwire: Boolean = false,
    val deliverPush: Boolean = true,
    val deliverSound: Boolean = true,
    val deliverEmail: Boolean = false,
    /** Whether the amount may ever be shown, fixed when the wallet is added; null: [displayAmount]. */
    val showBalanceDefault: Boolean? = null,
    /** When these settings were last stored, in epoch milliseconds. */
    val updatedAt: Long = 0L,
)
