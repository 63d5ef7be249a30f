package app.wallet

import app.market.WatchedWallet
import space.cairn.data.config.EmailVerification

/**
 * Builds the detail state from the watched wallets, picking the one whose id matches
 * the owner's wallet id.
 */
class WalletStateCombiner(private val owner: WatchViewModel) {
    /**
     * No matching id gives a null wallet; any non-null verification counts as verified.
     */
    suspend fun combine(wallets: List<WatchedWallet>, sessionHidden: Boolean, verification: EmailVerification?) =
        WalletDetailUiState(wallets.firstOrNull { it.walletId == owner.walletId }, sessionHidden, verification != null, true)
}
