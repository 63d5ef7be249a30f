/*
 * Builds the scrolling Network screen from one state flow that holds two separately loaded halves:
 * the on-chain data and the Lightning data. Each half gets its own banner, and every stat goes
 * through fmt, which shows a dash for a missing value. This lets one half render fully while the
 * other is still loading or has failed.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.chart.render.ScreenTitle
import app.chart.render.Stat
import app.chart.render.StatsList
import app.chart.render.LoadStateBanner
import app.format.TextFormats
import app.theme.Spacing
import app.theme.horizontalScreenPadding
import java.util.Locale

/**
 * Null gives a dash; otherwise the value is formatted with Locale.ENGLISH, so fmt("%,d", 840000)
 * gives "840,000". The value's type must fit the conversion: %d needs an integer type, and %f a
 * floating one.
 */
private fun fmt(format: String, value: Any?): String = if (value == null) "—" else String.format(Locale.ENGLISH, format, value)

/**
 * The route `network`: the chain tip, the fee tiers, the mempool and the hashrate, then the
 * Lightning network; each half shows its own load state.
 */
@Composable
fun NetworkScreen(contentPadding: PaddingValues, viewModel: NetworkViewModel = hiltViewModel()) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    val network = state.network.value
    val lightning = state.lightning.value
    Column(
        Modifier.fillMaxSize().padding(contentPadding).verticalScroll(rememberScrollState())
            .padding(horizontal = horizontalScreenPadding(), vertical = Spacing.md),
        verticalArrangement = Arrangement.spacedBy(Spacing.md),
    ) {
        ScreenTitle("Network")
        LoadStateBanner(state.network)
        val tip = network?.blockTip
        StatsList(
            listOf(
                Stat("Block height", fmt("%,d", tip?.height)),
                Stat("Last block", tip?.time?.let { TextFormats.formatAgo(it) } ?: "—"),
                Stat("Next halving", fmt("%,d days", network?.nextHalving?.estimatedDays)),
            ),
            title = "Blocks",
        )
        // The four fee tiers use %d, so each tier must be an integer count of sat/vB.
        val fees = network?.fees
        StatsList(
            listOf(
                Stat("Fastest · ~10 min", fmt("%d sat/vB", fees?.fastestSatVb)),
                Stat("Half hour", fmt("%d sat/vB", fees?.halfHourSatVb)),
                Stat("Hour", fmt("%d sat/vB", fees?.hourSatVb)),
                Stat("Economy", fmt("%d sat/vB", fees?.economySatVb)),
            ),
            title = "Fees",
        )
        // Hashrate uses a safe-call div, so a missing value stays null and shows a dash. For
        // example, 6.5e20 H/s divided by 1E18 shows as 650 EH/s.
        val mempool = network?.mempool
        StatsList(
            listOf(
                Stat("Size", fmt("%.1f vMB", mempool?.sizeVMB)),
                Stat("Transactions", fmt("%,d", mempool?.txCount)),
                // Hashrate is in H/s; shown as EH/s
                Stat("Hashrate", fmt("%.0f EH/s", network?.hashrateHs?.div(1E18))),
            ),
            title = "Mempool and mining",
        )
        LoadStateBanner(state.lightning)
        // The Tor share is a fraction scaled by 100, and %% prints a literal percent sign, so 0.62
        // shows as "62%". Capacity drops its decimals, so 5123.4 shows as "5,123 BTC".
        StatsList(
            listOf(
                Stat("Capacity", fmt("%,.0f BTC", lightning?.capacityBtc)),
                Stat("Channels", fmt("%,d", lightning?.channels)),
                Stat("Nodes", fmt("%,d", lightning?.nodes)),
                Stat("Tor nodes", fmt("%.0f%%", lightning?.torNodeShare?.times(100))),
            ),
            title = "Lightning",
        )
    }
}
