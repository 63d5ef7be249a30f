package app.wallet

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items

import space.cairn.domain.wallet.WalletKind
import app.data.Wallet

/** The wallet detail list: header, activity (or its empty state) and a bottom spacer. */
internal fun walletDetailContent(
    wallet: Wallet,
    activity: ArrayList<ActivityEntry>,
    hideAmounts: Boolean,
): LazyListScope.() -> Unit = {
    item { WalletHeader(wallet, hideAmounts) }
    item(content = activityHeader)
    val scan = wallet.scans?.firstOrNull()?.status
    // An onchain wallet whose scan did not cover the full history only shows recent activity.
    val recentOnly = wallet.kind == WalletKind.ONCHAIN && scan != null && !scan.fullHistory
    if (activity.isEmpty()) {
        // With no entries, recentOnly goes to the empty state instead, so the separate note item
        // appears only above real entries.
        item { EmptyActivity(recentOnly) }
    } else {
        // A wallet with no scan status counts as full history and gets no note.
        if (recentOnly) {
            item(content = recentActivityNote)
        }
        // Keys must be unique within the list. A lazy list throws on duplicate keys.
        items(activity, key = { it.id }) { entry -> ActivityRow(entry, hideAmounts) }
    }
    item(content = spacer)
}
