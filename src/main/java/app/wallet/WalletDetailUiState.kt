package app.wallet

import app.market.WatchedWallet

/** UI for one wallet's detail screen; `wallet` is null when it is not among the watched wallets. */
data class WalletDetailUiState(val wallet: WatchedWallet?, val sessionHidden: Boolean, val emailVerified: Boolean, val loaded: Boolean)
