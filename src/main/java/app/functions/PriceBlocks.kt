package app.functions

import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.Spacer
import androidx.glance.text.Text
import app.fetch.result.ChartHost
import app.metrics.FiatCurrency
import app.stack.ui.PriceChange24h
import app.stack.ui.Sparkline
import app.stack.ui.getPrice
import app.textstyle.rememberSecondaryChartStyle
import java.util.Locale
import space.cairn.widget.renderText

// The two halves of the price widget's overview.

/** The price in [fiat] as the headline figure, its 24h change below. */
@Composable
fun ColumnScope.PriceBlock(price: ChartHost<*>, fiat: FiatCurrency) {
    val amount = getPrice(price)?.let { fiat.symbol + "%,.0f".format(Locale.ENGLISH, it) } ?: "—"
    renderText(amount, 30, null, 1, 0, null, 40)
    PriceChange24h(price, true, 12)
}

/** The sparkline of the configured window over the price of one BTC in ounces of gold. */
@Composable
fun ColumnScope.ChartBlock(chart: ChartHost<*>, bitcoinGold: Double?) {
    Sparkline(chart, 48, GlanceModifier.defaultWeight())
    Spacer(GlanceModifier.defaultWeight())
    Text(bitcoinGold?.let { "%.1f oz gold".format(Locale.ENGLISH, it) } ?: "— oz gold", style = rememberSecondaryChartStyle(11), maxLines = 1)
}
