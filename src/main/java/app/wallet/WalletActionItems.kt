/*
 * Holds fixed composable lambdas that the wallet detail list passes as item content, plus the
 * add-wallet button label.
 */
package app.wallet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import app.theme.CairnGranite
import app.theme.CairnSpaceS

/**
 * The add-wallet button's label, and the fixed items of the wallet detail
 * list: the activity header, the recent-only note and the bottom spacer.
 */
internal val addWalletLabel: @Composable RowScope.() -> Unit =
    { Text(text = "Add wallet", fontWeight = FontWeight.SemiBold) }

/**
 * Shown only above a non-empty activity list of an onchain wallet whose scan lacks full history;
 * the 4dp top padding separates it from the Activity heading above.
 */
internal val recentActivityNote: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = "Recent activity only. This wallet's full history is too large to walk here, so cost " +
            "basis is off. Balance and alerts still work.",
        modifier = Modifier.padding(top = 4.dp),
        color = CairnGranite,
        style = MaterialTheme.typography.bodyMedium,
    )
}

/**
 * The small spacer puts a gap between the wallet header item and this heading.
 */
internal val activityHeader: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(CairnSpaceS))
    Text(
        text = "Activity",
        color = CairnGranite,
        style = MaterialTheme.typography.titleSmall,
    )
}

/**
 * Fixed 48dp blank item that walletDetailContent always appends after the activity rows or the
 * empty state.
 */
internal val spacer: @Composable LazyItemScope.() -> Unit =
    { Spacer(Modifier.height(48.dp)) }
