/*
 * Lays out the price widgets' card bodies, choosing among three layouts from the isLarge and
 * isWideOnly flags. It also supplies the small pieces those layouts use: a stats row, a
 * label-over-value cell and a sats-per-unit card. PriceWidgetContent renders nothing unless both
 * charts are present. The text styles come from the theme-scaled chart styles, so each font size
 * given here is multiplied by the theme's font clamp.
 */
package app.stack.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.Row
import androidx.glance.layout.RowScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.text.Text
import app.fetch.result.ChartHost
import app.functions.PriceBlock
import app.metrics.FiatCurrency
import app.metrics.NumericPayload
import app.textstyle.rememberQuaternaryChartStyle
import app.textstyle.rememberSecondaryChartStyle
import app.widget3.PriceOverview
import app.widget3.PriceStatsRow
import java.util.Locale
import palette.WidgetColors
import space.cairn.widget.LocalWidgetTheme
import space.cairn.widget.renderText
import space.cairn.widget.unitSuffix

// The bodies of the price widgets' cards (PriceComponents), by widget size.

/** Small: the price over the sparkline; wide: the overview row; large: the overview over the 24h stats. */
@Composable
internal fun PriceWidgetContent(
    isLarge: Boolean,
    currency: FiatCurrency,
    priceChart: ChartHost<*>?,
    ratioChart: ChartHost<*>?,
    ozPrice: Double?,
    isWideOnly: Boolean,
) {
    // A null for either chart leaves the card empty, with no placeholder.
    val price = priceChart ?: return
    val chart = ratioChart ?: return
    Column(PriceComponents.withPaddings(GlanceModifier)) {
        // When both flags are set, isLarge decides: the overview is drawn and the stats follow
        // below it.
        if (isLarge || isWideOnly) {
            // The weight lets the overview take the height left after the fixed 12dp gap and the
            // 56dp stats row.
            Row(GlanceModifier.fillMaxWidth().defaultWeight()) {
                PriceOverview(LocalWidgetTheme.current.colors, price, currency, chart, ozPrice)
            }
        } else {
            PriceBlock(price, currency)
            // The weighted spacer pushes the sparkline to the card's bottom edge.
            Spacer(GlanceModifier.defaultWeight())
            Sparkline(chart, 36)
        }
        if (isLarge) {
            Spacer(GlanceModifier.height(12.dp))
            // Both charts are non-null here because of the early returns above.
            Row(GlanceModifier.fillMaxWidth().height(56.dp)) { PriceStats(currency, priceChart, ratioChart, ozPrice) }
        }
    }
}

/** The 24h low, high, the price in gold and sats per unit of [currency] as four cells. */
@Composable
internal fun ColumnScope.PriceStatsContent(
    priceChart: ChartHost<*>?,
    currency: FiatCurrency,
    ratioChart: ChartHost<*>?,
    colors: WidgetColors,
    low: String,
    high: String,
    inGold: String,
    satsPerFiat: String,
) {
    Row(GlanceModifier.fillMaxWidth()) { PriceStatsRow(low, high, inGold, currency, satsPerFiat) }
}

/** One statistic: its label over its value. */
@Composable
fun RowScope.StatCell(label: String, value: String, modifier: GlanceModifier) {
    // The caller's modifier decides the cell's share of the row.
    Column(modifier) {
        Text(label, style = rememberSecondaryChartStyle(10), maxLines = 1)
        Text(value, style = rememberQuaternaryChartStyle(13), maxLines = 1)
    }
}

/** Sats per one unit of [currency] as the headline, the BTC price it comes from below. */
@Composable
internal fun SatsPerUnitContent(
    satsPerBtc: Double?,
    quote: NumericPayload?,
    currency: FiatCurrency,
    satsPerUnit: Double?,
    satsPerUsd: Double?,
    colors: WidgetColors,
) {
    Column(PriceComponents.withPaddings(GlanceModifier)) {
        Row(verticalAlignment = Alignment.Bottom) {
            // toLong drops the fraction and the English locale groups with commas, so 1234.9 gives
            // 1,234; a null amount shows a dash.
            renderText(satsPerUnit?.let { "%,d".format(Locale.ENGLISH, it.toLong()) } ?: "—", 30, null, 1, unitSuffix("sats", 12, 4), null, 40)
            Text("sats", GlanceModifier.padding(start = 4.dp), rememberSecondaryChartStyle(12))
        }
        Spacer(GlanceModifier.defaultWeight())
        // %,.0f rounds half up with comma grouping, so a price of 67432.6 follows the currency
        // symbol as 67,433.
        val btc = quote?.let { "1 BTC = " + currency.symbol + "%,.0f".format(Locale.ENGLISH, it.price) } ?: "—"
        Text(btc, style = rememberSecondaryChartStyle(11), maxLines = 1)
    }
}
