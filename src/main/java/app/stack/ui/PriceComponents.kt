/*
 * Renders the pieces of Glance price widgets: a 24h change label, a downsampled sparkline, a stats
 * card, and two titled cards for price and sats per unit. Each reader gets its payload from a
 * ChartHost by trying a ChartWithTime cast first and then falling back to ChartCached. A null or
 * other host therefore yields null, and the view shows a dash or an empty spacer. Numbers are
 * formatted with Locale.ENGLISH so separators do not vary with the device locale.
 */
package app.stack.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.LocalSize
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.text.Text
import app.chart.WidgetUtils
import androidx.glance.layout.padding
import app.fetch.result.AnyChartCached as ChartCached
import app.fetch.result.AnyChartHost as ChartHost
import app.fetch.result.AnyChartWithTime as ChartWithTime
import app.widget2.WidgetContainer
import app.metrics.NumericPayload as BtcPrice
import app.metrics.FiatCurrency
import app.metrics.Ratio
import app.metrics.Sparkline
import app.textstyle.rememberMutedChartStyle
import app.textstyle.rememberPrimaryChartStyle
import app.textstyle.rememberTertiaryChartStyle
import app.widget3.PriceWidget
import space.cairn.widget.Dot
import space.cairn.widget.LocalWidgetTheme
import space.cairn.widget.colorFor
import space.cairn.widget.renderChip as ranked
import java.util.Locale
import kotlin.math.abs
import kotlin.math.absoluteValue

/**
 * A null or exactly zero change shows a muted dash. Otherwise the sign picks the style, and
 * negatives use a Unicode minus, so 1.234 gives "+1.23% 24h" and -0.5 gives "−0.50% 24h".
 */
@Composable
internal fun PriceChange24h(chart: ChartHost?, singleLine: Boolean, fontSize: Int) {
    val quote = ((chart as? ChartWithTime)?.value as BtcPrice?) ?: ((chart as? ChartCached)?.value as BtcPrice?)
    val change = quote?.change24h
    if (change == null || change == 0.0) {
        Text("—", style = rememberMutedChartStyle(fontSize), maxLines = 1)
        return
    }
    val style = if (change > 0.0) rememberPrimaryChartStyle(fontSize) else rememberTertiaryChartStyle(fontSize)
    Text(
        (if (change > 0.0) "+" else "−") + "%.2f".format(Locale.ENGLISH, abs(change)) + "%" + " 24h",
        style = style,
        maxLines = 1,
    )
}

@Composable
internal fun Sparkline(
    chart: ChartHost?,
    minHeight: Int,
    modifier: GlanceModifier = GlanceModifier,
    showDot: Boolean = false,
) {
    val points = ((chart as? ChartWithTime)?.value as Sparkline?)?.points
        ?: ((chart as? ChartCached)?.value as Sparkline?)?.points
    // Fewer than two points cannot draw a line, so a spacer holds the space instead; with showDot
    // it only fills the width and gets no fixed height.
    if (points == null || points.size < 2) {
        Spacer(if (showDot) modifier.fillMaxWidth() else modifier.fillMaxWidth().height(minHeight.dp))
        return
    }
    // Longer series are thinned to 96 samples by index stepping: 300 points give a step of 3.125
    // and pick indices 0, 3, 6, 9, 12 and so on up to 296.
    val maxPoints = 96
    val downsampled = if (points.size > maxPoints) {
        val step = points.size.toFloat() / maxPoints
        (0 until maxPoints).map { points[(it * step).toInt()] }
    } else points
    val values = downsampled.map { it.amount }
    val color = LocalWidgetTheme.current.colors.secondary
    WidgetUtils.drawSparkline(values, color, minHeight, modifier, false, showDot)
}

@Composable
internal fun PriceStats(
    currency: FiatCurrency,
    priceChart: ChartHost?,
    ratioChart: ChartHost?,
    ozPrice: Double?,
) {
    val c = LocalWidgetTheme.current.colors
    val points = ((ratioChart as? ChartWithTime)?.value as Sparkline?)?.points
        ?: ((ratioChart as? ChartCached)?.value as Sparkline?)?.points
    val values = points?.map { it.amount }
    // Low and high come from the ratio sparkline rather than the price chart.
    val low = values?.minOrNull()?.let { formatCompact(it) } ?: "—"
    val high = values?.maxOrNull()?.let { formatCompact(it) } ?: "—"
    val ozStr = ozPrice?.let { "%.1f oz".format(Locale.ENGLISH, it) } ?: "—"
    val btcPrice = getPrice(priceChart)
    // Sats per BTC is 1e8 divided by the price, truncated, so a price of 50,000 reads "2,000".
    val satsStr = btcPrice?.let { "%,d".format(Locale.ENGLISH, (1e8 / it).toLong()) } ?: "—"
    WidgetContainer(GlanceModifier.fillMaxSize()) {
        PriceStatsContent(priceChart, currency, ratioChart, c, low, high, ozStr, satsStr)
    }
}

@Composable
fun Change24hPercent(changePct: Double?) {
    if (changePct == null || changePct == 0.0) {
        Text("—", style = rememberMutedChartStyle())
        return
    }
    // 24h change of the inverse rate
    val invValue = (1.0 / (changePct / 100.0 + 1.0) - 1.0) * 100.0
    val up = invValue >= 0
    val style = if (up) rememberPrimaryChartStyle() else rememberTertiaryChartStyle()
    Text(
        (if (up) "+" else "−") + "%.2f".format(Locale.ENGLISH, abs(invValue)) + "% 24h",
        style = style,
    )
}

@Composable
internal fun PriceWidget(
    currency: FiatCurrency,
    priceChart: ChartHost?,
    ratioChart: ChartHost?,
    ozPrice: Double?,
) {
    val size = LocalSize.current
    // A widget is large only when it reaches both the wide width and the tall height. Wide but
    // short selects the wide-only layout.
    val isWide = size.width >= PriceWidget.WIDE_SIZE.width
    val isTall = size.height >= PriceWidget.TALL_SIZE.height
    val isLarge = isWide && isTall
    val isWideOnly = isWide && !isTall
    val c = LocalWidgetTheme.current.colors
    // Primary marks a ChartWithTime host, secondary a ChartCached one, and muted null or any other
    // type.
    val dotColor = when (priceChart) {
        is ChartWithTime -> c.primary
        is ChartCached -> c.secondary
        else -> c.muted
    }

    ranked("BTC / " + currency.code.uppercase(Locale.ROOT), Dot(dotColor), null, 0) {
        PriceWidgetContent(isLarge, currency, priceChart, ratioChart, ozPrice, isWideOnly)
    }
}

@Composable
internal fun SectionSatsPerUnit(currency: FiatCurrency, priceChart: ChartHost?, ratioChart: ChartHost?) {
    val c = LocalWidgetTheme.current.colors
    val quote = ((priceChart as? ChartWithTime)?.value as BtcPrice?) ?: ((priceChart as? ChartCached)?.value as BtcPrice?)
    val ratio = ((ratioChart as? ChartWithTime)?.value as Ratio?) ?: ((ratioChart as? ChartCached)?.value as Ratio?)

    // Missing or non-positive prices become null instead of being divided into 1e8; a price of
    // 25,000 gives 4,000 sats.
    val satsPerBtc = quote?.price?.takeIf { it > 0 }?.let { 1e8 / it }
    val satsPerUsd = ratio?.btcUsd?.takeIf { it > 0 }?.let { 1e8 / it }
    // USD reads the BTC quote directly, while every other currency uses the btcUsd rate from the
    // ratio payload.
    val satsPerUnit = if (currency == FiatCurrency.USD) satsPerBtc else satsPerUsd

    ranked("Sats per " + currency.label, Dot(colorFor(priceChart, c)), null, 0) {
        SatsPerUnitContent(satsPerBtc, quote, currency, satsPerUnit, satsPerUsd, c)
    }
}

// ── helpers ─────────────────────────────────────────────────────────────────

internal fun getPrice(chart: ChartHost?): Double? =
    ((chart as? ChartWithTime)?.value as BtcPrice?)?.price ?: ((chart as? ChartCached)?.value as BtcPrice?)?.price

/**
 * Thresholds are checked from largest down on the absolute value, so negatives scale too:
 * 1,234,567 gives "1.2M", 250,000 gives "250K", 4,560 gives "4.6K" and 12.3 gives "12.30".
 */
fun formatCompact(v: Double): String = when {
    v.absoluteValue >= 1_000_000 -> "%.1fM".format(Locale.ENGLISH, v / 1_000_000)
    v.absoluteValue >= 100_000   -> "%.0fK".format(Locale.ENGLISH, v / 1_000)
    v.absoluteValue >= 1_000     -> "%.1fK".format(Locale.ENGLISH, v / 1_000)
    else                         -> "%.2f".format(Locale.ENGLISH, v)
}

/**
 * JvmStatic exposes the padding helper as a static method to Java callers.
 */
object PriceComponents {
    /** The body of a widget card below its title: the full size, a little below the title row. */
    @JvmStatic
    fun withPaddings(modifier: GlanceModifier): GlanceModifier = modifier.fillMaxSize().padding(top = 6.dp)
}
