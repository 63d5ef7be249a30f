/*
 * Lays out the price widget's content as Glance composables. PriceContent installs the given theme
 * as LocalWidgetTheme and hands the fetched price, chart and gold value to the PriceWidget
 * composable from app.stack.ui. PriceOverview and PriceStatsRow are RowScope extensions, so they
 * can only be called inside a Row, and they split its width by weight.
 */
package app.widget3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import app.stack.ui.PriceWidget
import space.cairn.widget.LocalWidgetTheme
import space.cairn.widget.WidgetTheme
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
import app.fetch.result.ChartHost as FetchResult
import app.metrics.FiatCurrency
import app.stack.ui.StatCell
import palette.WidgetColors

// Price on the left, a thin divider, then the chart block in a fixed-width column.
@Composable
fun RowScope.PriceOverview(
    colors: WidgetColors,
    price: FetchResult<*>,
    fiat: FiatCurrency,
    chart: FetchResult<*>,
    bitcoinGold: Double?
) {
    // defaultWeight makes the price column take whatever width is left after the fixed 1dp divider
    // and the 120dp chart column.
    Column(modifier = GlanceModifier.defaultWeight()) {
        PriceBlock(price, fiat)
    }
    // The empty Box draws the divider: fillMaxHeight stretches it to the row's height, and its 1dp
    // width shows the divider colour.
    Box(
        modifier = GlanceModifier
            .width(1.dp)
            .fillMaxHeight()
            .background(ColorProvider(colors.divider))
    ) {}
    // The fixed width keeps the chart the same size whatever the price text needs, and the start
    // padding keeps it clear of the divider.
    Column(modifier = GlanceModifier.width(120.dp).padding(start = 16.dp)) {
        ChartBlock(chart, bitcoinGold)
    }
}

// Four equally weighted statistic cells.
@Composable
fun RowScope.PriceStatsRow(
    low: String,
    high: String,
    inGold: String,
    fiat: FiatCurrency,
    satsPerFiat: String
) {
    // Every cell gets the same defaultWeight, so the four cells split the row's width into equal
    // quarters.
    StatCell("24h low", low, GlanceModifier.defaultWeight())
    StatCell("24h high", high, GlanceModifier.defaultWeight())
    StatCell("in gold", inGold, GlanceModifier.defaultWeight())
    // The label follows the chosen currency, so if fiat.code were "USD" the label would read "sats
    // / USD".
    StatCell("sats / " + fiat.code, satsPerFiat, GlanceModifier.defaultWeight())
}

// The price widget in [theme]: the price in [fiat], the chart of its window and the price in gold.
@Composable
fun PriceContent(theme: WidgetTheme, fiat: FiatCurrency, price: FetchResult<*>, chart: FetchResult<*>, bitcoinGold: Double?) {
    // LocalWidgetTheme reads inside PriceWidget and its children resolve to this theme only within
    // this provider block.
    CompositionLocalProvider(LocalWidgetTheme provides theme) {
        PriceWidget(fiat, price, chart, bitcoinGold)
    }
}
