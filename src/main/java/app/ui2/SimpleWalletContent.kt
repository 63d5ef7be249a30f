/*
 * Draws the ratios widget in Glance: it provides the given theme, then fills a chip whose dot
 * colour follows the load state with three label rows. Each row formats its ratio with
 * Locale.ENGLISH and shows a dash when the ratio, or that field of it, is missing.
 */
package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import app.fetch.result.ChartHost
import app.metrics.Ratio
import app.stack.ui.PriceComponents
import java.util.Locale
import space.cairn.widget.Dot
import space.cairn.widget.LocalWidgetTheme
import space.cairn.widget.WidgetTheme
import space.cairn.widget.colorFor
import space.cairn.widget.renderChip
import space.cairn.widget2.LabelRowContent

/** The ratios widget in [theme]: one BTC in ounces of gold, in S&P 500 shares, and M2 dollars per BTC. */
@Composable
fun SimpleWalletContent(theme: WidgetTheme, state: ChartHost<Ratio>) {
    // The theme is provided here so that renderChip and the rows beneath it read it from
    // LocalWidgetTheme.
    CompositionLocalProvider(LocalWidgetTheme provides theme) {
        renderChip("Ratios", Dot(colorFor(state, theme.colors)), null, 0) {
            val ratio = state.value
            Column(PriceComponents.withPaddings(GlanceModifier)) {
                RatioRow("Gold", ratio?.btcPerOzGold?.let { "%.1f oz".format(Locale.ENGLISH, it) })
                Spacer(GlanceModifier.height(6.dp))
                RatioRow("S&P 500", ratio?.btcPerSpyShare?.let { "%.1f sh".format(Locale.ENGLISH, it) })
                Spacer(GlanceModifier.height(6.dp))
                // M2 per BTC is rounded to whole dollars with grouping, so 21500.4 shows as
                // "$21,500".
                RatioRow("M2 / BTC", ratio?.m2ToBtcRatio?.let { "$%,.0f".format(Locale.ENGLISH, it) })
            }
        }
    }
}

@Composable
private fun RatioRow(label: String, value: String?) {
    // A null value becomes a dash before it reaches LabelRowContent.
    Row(GlanceModifier.fillMaxWidth()) { LabelRowContent(label, 0, value ?: "—").Content(this) }
}
