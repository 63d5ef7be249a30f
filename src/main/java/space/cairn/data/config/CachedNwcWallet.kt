package space.cairn.data.config

import kotlinx.serialization.Serializable

/**
 * A cached NWC (Nostr Wallet Connect) lightning wallet snapshot.
 *
 * @property connectionId Id of the lightning connection this snapshot belongs to.
 * @property name Display name of the wallet.
 * @property balanceSat Last-fetched wallet balance in satoshis.
 * @property transactions Transactions reported by the wallet.
 * @property fetchedAtEpochMs When this snapshot was cached (epoch millis).
 */
@Serializable
data class CachedNwcWallet(
    val connectionId: String,
    val name: String,
    val balanceSat: Long,
    val transactions: List<LnTxJson>,
    val fetchedAtEpochMs: Long,
)
