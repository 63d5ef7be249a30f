/*
 * Describes one transaction as the wallet sees it, with received, spent and net sats, confirmation
 * data and kind.
 */
package app.model

import java.time.Instant

data class WalletEvent(
    val txid: String,
    val confirmed: Boolean,
    val blockHeight: Long?,
    val timestamp: Instant?,
    val netSat: Long,
    val receivedSat: Long,
    val spentSat: Long,
    val kind: TxKind,
)
