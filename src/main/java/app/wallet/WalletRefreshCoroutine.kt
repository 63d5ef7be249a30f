/*
 * Performs one action on a watched wallet through the owner's repository, and run suspends until
 * that repository call completes.
 */
package app.wallet

import app.market.WatchedWallet
import space.cairn.domain.wallet.WalletKind

// Kind 0 reloads the wallet from its source; any other kind removes it.
class WalletRefreshCoroutine(private val kind: Int, private val owner: app.wallet.WatchViewModel, private val wallet: WatchedWallet) {
    suspend fun run() = when (kind) {
        0 -> {
            val repo = owner.repository
            val walletId = wallet.walletId
            // The wallet's own type picks the call: on-chain wallets reload their stack and
            // lightning wallets refresh their connection, both keyed by walletId.
            when (wallet.kind) {
                WalletKind.ONCHAIN -> {
                    repo.stackRepo.reloadStack(walletId)
                }
                WalletKind.LIGHTNING -> {
                    repo.lightningWalletRepo.refreshConnection(walletId)
                }
            }
        }
        else -> owner.repository.removeWallet(wallet)
    }
}
