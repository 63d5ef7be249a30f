/*
 * Fills a price widget's column from top to bottom: GoldHeadline with the headline value, then a
 * flexible gap, a separator, the snapshot line with its label, and the ratio line. The two lower
 * rows span the full width. Because it is a ColumnScope extension, it can only be called inside a
 * Column.
 */
package app.widget3

// The gold column of a merged price widget; nothing calls it, so it stays out of the build (README).

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.Row
import androidx.glance.layout.RowScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxHeight
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.width
import androidx.glance.unit.ColorProvider
import app.functions.ChartBlock
import app.functions.PriceBlock
import app.functions.RatioLine
import app.functions.SnapshotLine
import app.fetch.result.FetchResult
import app.metrics.FiatCurrency
import app.market.MarketSnapshot
import app.widget2.GoldHeadline
import app.stack.ui.Separator
import app.stack.ui.StatCell
import xa.WidgetColors

// Headline at the top, the remaining lines pushed to the bottom.
@Composable
fun ColumnScope.GoldColumn(
    headline: Double?,
    snapshot: MarketSnapshot,
    label: String,
    ratio: Double?,
    colors: WidgetColors
) {
    Row(verticalAlignment = Alignment.Bottom) {
        GoldHeadline(headline)
    }
    // The weighted spacer takes whatever height the other rows leave, so the lower block keeps its
    // fixed 8dp and 4dp gaps at any widget height.
    Spacer(GlanceModifier.defaultWeight())
    Separator()
    Spacer(GlanceModifier.height(8.dp))
    Row(modifier = GlanceModifier.fillMaxWidth()) {
        SnapshotLine(snapshot, label)
    }
    Spacer(GlanceModifier.height(4.dp))
    Row(modifier = GlanceModifier.fillMaxWidth()) {
        // colors reaches only the ratio line; the headline and snapshot rows get none of it.
        RatioLine(ratio, colors)
    }
}
