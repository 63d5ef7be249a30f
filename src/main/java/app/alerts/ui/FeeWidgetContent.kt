/*
 * Fills a widget column with fee rates: the fastest rate as a bottom-aligned headline with its
 * caption, then a divider and two smaller rows for the half-hour and economy rates.
 */
package app.alerts.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.text.Text
import androidx.glance.unit.ColorProvider
import app.widget.FeeRow
import app.widget.HeadlineFeeRate
import palette.WidgetColors
import app.widget.widgetTextStyle

/**
 * Any rate may be null; each is handed on unchanged to HeadlineFeeRate or FeeRow.
 */
@Composable
fun ColumnScope.FeeRatesContent(
    colors: WidgetColors,
    halfHour: Double?,
    economy: Double?,
    fastest: Double?
) {
    Row(verticalAlignment = Alignment.Bottom) {
        HeadlineFeeRate(fastest)
    }
    Text("fastest \u00b7 ~10 min", style = widgetTextStyle(10))
    // The weighted spacer takes the leftover height, which pushes the divider and the two rows to
    // the column's bottom.
    Spacer(GlanceModifier.defaultWeight())
    // thin divider line
    Box(GlanceModifier.fillMaxWidth().height(1.dp).background(ColorProvider(colors.divider))) {}
    Spacer(GlanceModifier.height(6.dp))
    FeeRow("Half hour", halfHour)
    Spacer(GlanceModifier.height(6.dp))
    FeeRow("Economy", economy)
}
