/*
 * Builds the scrolling Today screen from two view-model flows: the UI state feeds the price,
 * sparkline, network, ratio and news sections, and the proxy health feeds the Tor banner. Each
 * stat row falls back to a dash when its value is missing, and the String.format calls use
 * Locale.ENGLISH. Tapping a news row hands the story to openStory, which opens the link through
 * the UriHandler read during composition.
 */
package app.today

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.chart.render.FiatSummary
import app.chart.render.ScreenTitle
import app.chart.render.SectionHeader
import app.chart.render.Stat
import app.chart.render.StatsList
import app.chart.render.LoadStateBanner
import app.chart.render.TorStatusBanner
import app.format.TextFormats
import app.metrics.NewsStory
import app.net.TorState
import app.theme.AppColors
import app.theme.Spacing
import app.theme.horizontalScreenPadding
import java.util.Locale

/**
 * The route `today`: the Tor warning (a tap opens `more/tor`), the price with its 24h change and
 * sparkline, the network summary, the ratios and the news (a tap opens the story's link).
 */
@Composable
internal fun TodayScreen(contentPadding: PaddingValues, onOpenTor: () -> Unit, viewModel: TodayViewModel = hiltViewModel()) {
    // Both flows are collected only while the lifecycle is at least STARTED, so the screen stops
    // reading them while it is in the background.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val proxy by viewModel.proxyHealthState.collectAsStateWithLifecycle()
    // This is read here because the click lambda below is not composable and cannot read
    // LocalUriHandler itself.
    val uriHandler = LocalUriHandler.current
    // contentPadding sits outside verticalScroll, so the scaffold's insets stay fixed, while the
    // inner horizontal and vertical padding scrolls with the content.
    Column(
        Modifier.fillMaxSize().padding(contentPadding).verticalScroll(rememberScrollState())
            .padding(horizontal = horizontalScreenPadding(), vertical = Spacing.md),
        verticalArrangement = Arrangement.spacedBy(Spacing.md),
    ) {
        ScreenTitle("Today")
        TorStatusBanner(proxy as TorState, onOpenTor)
        // Only the price's load state gets a banner on this screen; the network and ratio sections
        // show dashes while they load, and the news section shows nothing.
        LoadStateBanner(state.price)
        FiatSummary(state.fiat, state.price, state.sparkline, Modifier.fillMaxWidth())
        val network = state.network.value
        // Locale.ENGLISH keeps comma grouping and a dot decimal on any device, so a height of
        // 840000 shows as 840,000 and a fee of 12.6 rounds to 13 sat/vB.
        StatsList(
            listOf(
                Stat("Block height", network?.blockTip?.height?.let { String.format(Locale.ENGLISH, "%,d", it) } ?: "—"),
                Stat("Next-block fee", network?.feeEstimate?.let { String.format(Locale.ENGLISH, "%.0f sat/vB", it) } ?: "—"),
                Stat("Halving in", network?.nextHalving?.let { "${it.estimatedDays} days" } ?: "—"),
            ),
            title = "Network",
        )
        val ratio = state.ratio.value
        // 1e8 sats make one BTC, so a price of 50,000 gives 2,000 sats per unit of the fiat.
        val price = state.price.value?.price?.takeIf { it > 0 }
        // Zero and negative prices are filtered out above, so the division never gives Infinity.
        // toLong truncates, so a price of 30,000 gives 3,333.33 and shows 3,333.
        StatsList(
            listOf(
                Stat("Sats per ${state.fiat.symbol}", price?.let { String.format(Locale.ENGLISH, "%,d", (1e8 / it).toLong()) } ?: "—"),
                Stat("Gold", ratio?.btcPerOzGold?.let { String.format(Locale.ENGLISH, "%.1f oz", it) } ?: "—"),
                Stat("S&P 500", ratio?.btcPerSpyShare?.let { String.format(Locale.ENGLISH, "%.1f shares", it) } ?: "—"),
            ),
            title = "Ratios",
        )
        // A null news list counts as empty, so neither the header nor any rows appear.
        val news = state.news.value.orEmpty()
        if (news.isNotEmpty()) SectionHeader("News")
        for (story in news) {
            Column(Modifier.fillMaxWidth().clickable { openStory(story, uriHandler) }) {
                Text(story.title, color = AppColors.text, style = MaterialTheme.typography.bodyMedium)
                Text("${story.source} · ${TextFormats.formatAgo(story.publishedAt)}", color = AppColors.muted, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}

/** Opens the story's link; only http and https links are opened, and a failure to open is ignored. */
private fun openStory(story: NewsStory, uriHandler: UriHandler) {
    // A URL that fails to parse gives a null scheme and is not opened.
    val scheme = runCatching { Uri.parse(story.url).scheme }.getOrNull()?.lowercase()
    // The scheme was lowercased, so HTTPS or Http links also match, while mailto links and strings
    // with no scheme are dropped.
    if (scheme == "http" || scheme == "https") {
        runCatching { uriHandler.openUri(story.url) }
    }
}
