package app.wallet

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items

import space.cairn.domain.wallet.WalletKind
import app.market.WatchedWallet as Wallet
import walletui.WalletCards
import walletui.WalletHeader

/** The wallet detail list: header, activity (or its empty state) and a bottom spacer. */
internal fun walletDetailContent(
    wallet: Wallet,
    activity: List<ActivityRow>,
    hideAmounts: Boolean,
): LazyListScope.() -> Unit = {
    item { WalletHeader(wallet, hideAmounts) }
    item(content = activityHeader)
    val scan = wallet.onchainState?.value?.aggregate
    // An onchain wallet whose scan did not cover the full history only shows recent activity.
    val recentOnly = wallet.kind == WalletKind.ONCHAIN && scan != null && !scan.historyComplete
    if (activity.isEmpty()) {
        // With no entries, recentOnly goes to the empty state instead, so the separate note item
        // appears only above real entries.
        item { EmptyActivityLambda(recentOnly).Content() }
    } else {
        // A wallet with no scan status counts as full history and gets no note.
        if (recentOnly) {
            item(content = recentActivityNote)
        }
        // Keys must be unique within the list. A lazy list throws on duplicate keys.
        items(activity, key = { it.id }) { entry -> WalletCards.activityRow(entry, hideAmounts) }
    }
    item(content = spacer)
}
