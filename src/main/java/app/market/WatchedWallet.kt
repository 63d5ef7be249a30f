package app.market

import app.fetch.result.ChartHost
import space.cairn.domain.stack.StackDefinition
import space.cairn.domain.watch.WatchSettings
import space.cairn.domain.wallet.WalletKind

/**
 * A watched wallet; definition and both chart hosts may each be absent.
 */
data class WatchedWallet(
    val id: String,
    val name: String,
    val kind: WalletKind,
    val settings: WatchSettings,
    val definition: StackDefinition?,
    val onchain: ChartHost?,
    val lightning: ChartHost?,
)
