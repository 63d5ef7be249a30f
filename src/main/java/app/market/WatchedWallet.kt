/*
 * Bundles one watched wallet's id, name, kind and watch settings with its optional stack
 * definition and optional on-chain and lightning chart states.
 */
package app.market

import app.fetch.result.ChartHost
import app.metrics.LightningWallet
import space.cairn.domain.stack.StackDefinition
import space.cairn.domain.watch.WatchSettings
import space.cairn.domain.wallet.WalletKind

/**
 * Both state fields are nullable, so an instance may hold either, both or neither.
 */
data class WatchedWallet(
    val walletId: String,
    val walletName: String,
    val kind: WalletKind,
    val settings: WatchSettings,
    val stackDefinition: StackDefinition?,
    val onchainState: ChartHost<StackSnapshot>?,
    val lightningState: ChartHost<LightningWallet>?,
)
