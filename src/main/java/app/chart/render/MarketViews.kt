/*
 * Renders the market screen's Compose widgets: status banners, the fiat price summary, indicator
 * cards in a two-column grid, and canvas line charts with optional area fill and overlay. Loading
 * state arrives as a ChartHost; fresh (ChartWithTime) and cached (ChartCached) values are drawn
 * alike, while other states show dashes or empty charts. ChartPanel and Sparkline map values to
 * pixels: the lowest value goes to the bottom of the canvas and the highest to the top. Small pure
 * helpers turn signals, temperatures and dates into colors and labels.
 */
package app.chart.render

import android.app.Activity
import android.graphics.Paint
import android.view.WindowManager
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.res.ResourcesCompat
import app.fetch.result.ChartCached
import app.fetch.result.ChartHost
import app.fetch.result.ChartUnavailable
import app.fetch.result.ChartWithTime
import app.fetch.result.LoadingState
import app.fetch.result.valueOrNull
import app.format.TextFormats
import app.metrics.CycleSignal
import app.metrics.FiatCurrency
import app.metrics.HashRibbon
import app.metrics.IndicatorReading
import app.metrics.Ma200W
import app.metrics.MarketTemperature
import app.metrics.Mayer
import app.metrics.PriceHistory
import app.metrics.PriceQuote
import app.net.TorState
import app.net.TorStatus
import app.theme.AppColors
import app.theme.AppTypography
import app.theme.LocalTextScale
import app.theme.Radii
import app.theme.ReadingTypography
import app.theme.Spacing
import app.theme.scaledBy
import space.cairn.R
import space.cairn.data.models.IndicatorChart
import java.util.Locale
import kotlin.math.abs

/**
 * Indexed by month minus one in formatDate, so month 1 maps to index 0.
 */
val MONTH_NAMES: Array<String> =
    arrayOf("Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec")

/**
 * Shows a one-line status strip with a colored dot. A fresh ChartWithTime returns before any
 * layout, so no banner is drawn.
 */
@Composable
fun LoadStateBanner(state: ChartHost<*>, modifier: Modifier = Modifier) {
    // Each state picks a message and a dot color. The cached case includes the fetch time of the
    // reading it is showing.
    val (message, dotColor) = when (state) {
        is ChartWithTime -> return
        is LoadingState -> "Fetching the latest." to AppColors.TextMuted
        is ChartCached ->
            "Offline — showing the last reading from ${TextFormats.formatTimestamp(state.fetchedAt)}. Retrying." to
                AppColors.Warning
        is ChartUnavailable ->
            "The signal didn't come back. Trying again shortly." to AppColors.Negative
    }
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier.fillMaxWidth().clip(RoundedCornerShape(Radii.banner))
            .background(AppColors.Surface)
            .padding(horizontal = Spacing.md, vertical = Spacing.sm),
    ) {
        Box(Modifier.size(6.dp).clip(CircleShape).background(dotColor))
        Spacer(Modifier.width(Spacing.sm))
        Text(
            text = message,
            color = AppColors.TextMuted,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/**
 * Price card: a header row with the pair, a state dot and the percent change, then the large
 * price, then a sparkline of the price history.
 */
@Composable
fun FiatSummary(
    fiat: FiatCurrency,
    quote: ChartHost<PriceQuote>,
    history: ChartHost<PriceHistory>,
    modifier: Modifier,
) {
    Column(
        modifier = modifier.clip(RoundedCornerShape(Radii.card)).background(AppColors.Surface)
            .padding(Spacing.lg),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth()) {
            SectionHeader("BTC / ${fiat.code.uppercase()}")
            Spacer(Modifier.width(Spacing.xs))
            StateDot(quote)
            Spacer(Modifier.weight(1f))
            PercentChange(quote)
        }
        Spacer(Modifier.height(Spacing.sm))
        // When the quote is not loaded, formatFiat receives null for the price.
        Text(
            text = TextFormats.formatFiat(fiat, quote.valueOrNull()?.price),
            color = AppColors.TextPrimary,
            maxLines = 1,
            style = AppTypography.priceHero.scaledBy(LocalTextScale.current),
        )
        Spacer(Modifier.height(Spacing.md))
        // Recomputed only when history changes. Loading and unavailable states become an empty
        // list, so Sparkline draws an empty canvas.
        val sparkValues = remember(history) {
            when (history) {
                is ChartWithTime -> history.value
                is ChartCached -> history.value
                else -> null
            }?.points?.map { it.price } ?: emptyList()
        }
        Sparkline(
            points = sparkValues,
            stroke = AppColors.Accent,
            modifier = Modifier.fillMaxWidth().height(56.dp),
            showArea = true,
        )
    }
}

/**
 * Accent means a fresh value and muted means cached; every other state is faint.
 */
@Composable
fun StateDot(state: ChartHost<*>) {
    val color = when (state) {
        is ChartWithTime -> AppColors.Accent
        is ChartCached -> AppColors.TextMuted
        else -> AppColors.Faint
    }
    Box(modifier = Modifier.size(6.dp).clip(CircleShape).background(color))
}

/**
 * Draws nothing unless status is a TorStatus. The whole row is clickable and calls onOpenTor.
 */
@Composable
fun TorStatusBanner(status: TorState, onOpenTor: () -> Unit, modifier: Modifier = Modifier) {
    val tor = status as? TorStatus ?: return
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier.fillMaxWidth().clip(RoundedCornerShape(Radii.banner))
            .background(AppColors.Surface).clickable(onClick = onOpenTor)
            .padding(horizontal = Spacing.md, vertical = Spacing.sm),
    ) {
        Box(Modifier.size(6.dp).clip(CircleShape).background(AppColors.Negative))
        Spacer(Modifier.width(Spacing.sm))
        // The wording depends on whether the helper app is installed or only not responding.
        Text(
            text = if (tor.orbotInstalled) {
                "Tor is on, but Orbot isn't answering. Nothing refreshes until it does — open Orbot, or turn Tor off."
            } else {
                "Tor is on, but Orbot isn't installed. Nothing refreshes until it is — install Orbot, or turn Tor off."
            },
            color = AppColors.TextMuted, style = MaterialTheme.typography.bodySmall,
            modifier = Modifier.weight(1f),
        )
        Text(
            text = "›", color = AppColors.TextMuted,
            style = MaterialTheme.typography.titleMedium,
        )
    }
}

/**
 * Keeps the screen awake while enabled is true and the host context is an Activity; any other
 * context leaves this a no-op.
 */
@Composable
fun KeepScreenOn(enabled: Boolean) {
    val context = LocalContext.current
    // Keyed on enabled, so a change first runs onDispose and then this block again. Turning it off
    // therefore clears the flag without adding it back.
    DisposableEffect(enabled) {
        val window = (context as? Activity)?.window
        if (enabled) {
            window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        // Also runs when the composable leaves composition, so the flag never outlives the screen
        // that set it.
        onDispose {
            window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }
}

/**
 * Shows the quote's percent change with a sign and color, or a muted dash if no quote is loaded.
 */
@Composable
fun PercentChange(state: ChartHost<PriceQuote>) {
    val change = when (state) {
        is ChartWithTime -> state.value
        is ChartCached -> state.value
        else -> null
    }?.changePercent
    if (change == null) {
        Text(
            text = "—", color = AppColors.TextMuted,
            style = AppTypography.figure,
        )
        return
    }

    val color = when {
        change > 0.0 -> AppColors.Positive
        change < 0.0 -> AppColors.Negative
        else -> AppColors.TextMuted
    }
    // The typographic minus is added here, and the magnitude is formatted without sign. For
    // example, -1.234 becomes "−1.23%" in Negative color, while 0.0 becomes "0.00%" in muted color
    // with no sign.
    val sign = if (change > 0.0) "+" else if (change < 0.0) "−" else ""
    val magnitude = if (change < 0.0) -change else change
    // Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale.
    Text(
        text = "$sign${
            String.format(Locale.ENGLISH, "%.2f", magnitude)
        }%", color = color,
        style = AppTypography.figure,
    )
}

/**
 * One tile in IndicatorGrid. The click handler is attached only when onClick is non-null, so a
 * null onClick gives a tile that cannot be tapped.
 */
@Composable
fun IndicatorCard(indicator: IndicatorReading, modifier: Modifier, onClick: ((IndicatorReading) -> Unit)?) {
    // Ma200W always uses Highlight; every other indicator takes its color from its signal band.
    val accent = when (indicator) {
        is Ma200W -> AppColors.Highlight
        else -> signalColor(indicator.signal)
    }
    Column(
        modifier = modifier.clip(RoundedCornerShape(12.dp))
            .background(MaterialTheme.colorScheme.surface)
            .then(if (onClick != null) Modifier.clickable { onClick(indicator) } else Modifier)
            .padding(12.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(
                Modifier.width(6.dp).height(6.dp).clip(RoundedCornerShape(3.dp)).background(accent),
            )
            Spacer(Modifier.width(6.dp))
            Text(
                text = indicator.name,
                color = AppColors.TextMuted,
                style = MaterialTheme.typography.labelMedium,
            )
        }
        Spacer(Modifier.height(4.dp))
        // A null value shows a dash, and the band label below still follows the signal.
        Text(
            text = indicator.value?.let { formatIndicatorValue(it.toDouble(), indicator) } ?: "—",
            color = accent,
            style = ReadingTypography.value,
        )
        Text(
            text = bandLabel(band = indicator.signal),
            color = AppColors.TextMuted,
            style = MaterialTheme.typography.labelMedium,
        )
    }
}

/**
 * COLD and ACCUMULATE share Positive, and EUPHORIA and EXTREME share Accent. Only the label from
 * bandLabel tells each pair apart.
 */
fun signalColor(band: CycleSignal): Color =
    when (band) {
        CycleSignal.UNKNOWN -> AppColors.TextMuted
        CycleSignal.COLD -> AppColors.Positive
        CycleSignal.ACCUMULATE -> AppColors.Positive
        CycleSignal.NEUTRAL -> AppColors.TextPrimary
        CycleSignal.EUPHORIA -> AppColors.Accent
        CycleSignal.EXTREME -> AppColors.Accent
    }

/**
 * The COLD band is shown to users as "Capitulation".
 */
fun bandLabel(band: CycleSignal): String =
    when (band) {
        CycleSignal.UNKNOWN -> "—"
        CycleSignal.COLD -> "Capitulation"
        CycleSignal.ACCUMULATE -> "Accumulate"
        CycleSignal.NEUTRAL -> "Neutral"
        CycleSignal.EUPHORIA -> "Euphoria"
        CycleSignal.EXTREME -> "Extreme"
    }

/**
 * Ma200W and Mayer get two decimals and a × suffix (1.234 gives "1.23×"). HashRibbon becomes a
 * word: 1.0 or more is "Recovery", so 1.0 gives "Recovery" and 0.5 gives "Capitulation".
 * Everything else gets plain two decimals.
 */
fun formatIndicatorValue(value: Double, indicator: IndicatorReading): String =
    when (indicator) {
        is Ma200W, is Mayer -> "${
            String.format(Locale.ENGLISH, "%.2f", value)
        }×"
        is HashRibbon -> if (value >= 1.0) "Recovery" else "Capitulation"
        else -> String.format(Locale.ENGLISH, "%.2f", value)
    }

/**
 * Draws an indicator line with a translucent fill below it, an optional faint overlay line, range
 * labels on the right and the first and last dates along the bottom. Series with fewer than two
 * points draw an empty canvas.
 */
@Composable
fun ChartPanel(
    chart: IndicatorChart, visible: Boolean, modifier: Modifier,
    lineColor: Color, expanded: Boolean,
) {
    val context = LocalContext.current
    // The font is loaded once per composition and reused for all four label paints.
    val mono = remember { ResourcesCompat.getFont(context, R.font.jetbrains_mono_regular) }
    val ys = remember(chart) { chart.points.map { it.value } }
    if (ys.size < 2) {
        Canvas(modifier = modifier) {}
        return
    }

    // When the overlay is fitted in, the y-range spans both series; the range is padded by 12% of its span.
    val (yMin, yMax) = remember(chart, visible, expanded) {
        val overlayYs = chart.overlay?.map { it.value }
        // The fitted range needs expanded, visible and at least two overlay points. These are the
        // same conditions under which overlay is non-null and drawn with expanded, so a fitted
        // overlay never falls outside yMin..yMax.
        val fitted = if (expanded && visible && overlayYs != null && overlayYs.size >= 2) overlayYs + ys else ys
        val low = fitted.min()
        val high = fitted.max()
        val span = (high - low).takeIf { it > 0.0 } ?: abs(high).takeIf { it > 0.0 } ?: 1.0
        val yPad = span * 0.12
        (low - yPad) to (high + yPad)
    }
    // Stores the overlay's own min and range for drawing it on its own scale. A flat overlay uses
    // range 1 so the later division stays finite.
    val overlay = remember(chart, visible) {
        val overlayPoints = chart.overlay
        if (visible && overlayPoints != null && overlayPoints.size >= 2) {
            val overlayYs = overlayPoints.map { it.value }
            val low = overlayYs.min()
            val range = (overlayYs.max() - low).takeIf { it > 0.0 } ?: 1.0
            PriceOverlay(ArrayList(overlayYs), low, range)
        } else {
            null
        }
    }
    val dateLabels = remember(chart) { chart.points.map { it.date } }
    // The paths and paints are remembered and reset on each draw, so a redraw does not allocate
    // new native objects.
    val linePath = remember { Path() }
    val fillPath = remember { Path() }
    val overlayPath = remember { Path() }
    val maxLabel = remember { Paint().apply { isAntiAlias = true } }
    val minLabel = remember { Paint().apply { isAntiAlias = true } }
    val startDate = remember { Paint().apply { isAntiAlias = true } }
    val endDate = remember { Paint().apply { isAntiAlias = true } }
    val faint = AppColors.Faint
    Canvas(modifier = modifier) {
        // Points are evenly spaced with the first at x 0 and the last at the full width, which is
        // why two points are required.
        val step = size.width / (ys.size - 1)
        linePath.reset()
        for (i in ys.indices) {
            val x = i * step
            val y = scaleToY(yMin, yMax, 0f, size.height, ys[i])
            if (i == 0) linePath.moveTo(x, y) else linePath.lineTo(x, y)
        }
        if (overlay != null) {
            overlayPath.reset()
            // The overlay has its own horizontal step, so a series with a different length still
            // spans the full width.
            val overlayStep = size.width / (overlay.values.size - 1)
            for (i in overlay.values.indices) {
                val x = i * overlayStep
                // A fitted overlay shares the main y-range, otherwise it is scaled on its own.
                val y = if (expanded) {
                    scaleToY(yMin, yMax, 0f, size.height, overlay.values[i])
                } else {
                    // min to min plus range stretches the overlay from the bottom to the top of
                    // the canvas, whatever its units.
                    scaleToY(overlay.min, overlay.min + overlay.range, 0f, size.height, overlay.values[i])
                }
                if (i == 0) overlayPath.moveTo(x, y) else overlayPath.lineTo(x, y)
            }
            drawPath(overlayPath, color = faint, style = Stroke(width = 1.dp.toPx()))
        }
        // The line is copied, then closed down to the bottom corners, so the fill covers the area
        // under the curve.
        fillPath.reset()
        fillPath.addPath(linePath)
        fillPath.lineTo(size.width, size.height)
        fillPath.lineTo(0f, size.height)
        fillPath.close()
        drawPath(fillPath, color = lineColor.copy(alpha = 0.12f))
        drawPath(linePath, color = lineColor, style = Stroke(width = 2.dp.toPx()))
        drawIntoCanvas { canvas ->
            val textSize = 10.sp.toPx()
            for (paint in listOf(maxLabel, minLabel, startDate, endDate)) {
                paint.typeface = mono
                paint.textSize = textSize
                paint.color = faint.toArgb()
            }
            // Right-aligned paints put the value labels and the end date flush with the right
            // edge.
            maxLabel.textAlign = Paint.Align.RIGHT
            minLabel.textAlign = Paint.Align.RIGHT
            endDate.textAlign = Paint.Align.RIGHT
            // The labels show the padded yMax and yMin, not the raw data extremes. The max label's
            // baseline is one text height below the top so it stays inside the canvas.
            canvas.nativeCanvas.drawText(String.format(Locale.ENGLISH, "%.2f", yMax), size.width, textSize, maxLabel)
            canvas.nativeCanvas.drawText(
                String.format(Locale.ENGLISH, "%.2f", yMin), size.width, size.height - textSize, minLabel,
            )
            // dateLabels holds at least two entries here because it comes from the same points as
            // ys.
            canvas.nativeCanvas.drawText(formatDate(dateLabels.first()), 0f, size.height, startDate)
            canvas.nativeCanvas.drawText(formatDate(dateLabels.last()), size.width, size.height, endDate)
        }
    }
}

/**
 * Maps a value linearly into a vertical pixel range with larger values higher up. Example: yMin
 * 10, yMax 20, height 100, top 0 and value 15 give t 0.5 and y 50. Value 25 is clamped to t 1 and
 * gives y 0, so out-of-range values stick to the edges.
 */
fun scaleToY(
    yMin: Double,
    yMax: Double,
    top: Float,
    height: Float,
    value: Double,
): Float {
    val t = ((value - yMin) / (yMax - yMin)).toFloat().coerceIn(0f, 1f)
    return (1f - t) * height + top
}

/**
 * Lays out readings two per row with equal-weight cells. Five readings give rows of 2, 2 and 1.
 */
@Composable
fun IndicatorGrid(
    readings: List<IndicatorReading>, modifier: Modifier = Modifier,
    onClick: ((IndicatorReading) -> Unit)?,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        modifier = modifier.fillMaxWidth(),
    ) {
        for (row in readings.chunked(2)) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                modifier = Modifier.fillMaxWidth(),
            ) {
                IndicatorCard(
                    indicator = row[0], onClick = onClick,
                    modifier = Modifier.weight(1f),
                )
                if (row.size == 2) {
                    IndicatorCard(
                        indicator = row[1], onClick = onClick,
                        modifier = Modifier.weight(1f),
                    )
                } else {
                    // The spacer keeps a lone last card at half width instead of letting it
                    // stretch across the row.
                    Spacer(Modifier.weight(1f))
                }
            }
        }
    }
}

/**
 * Turns a dash-separated year-month-day string into "day month": parts "…", "03", "07" give "7
 * Mar". Anything without three parts, a numeric day and a month from 1 to 12 is returned
 * unchanged.
 */
fun formatDate(iso: String): String {
    val parts = iso.split("-")
    if (parts.size == 3) {
        val m = parts[1].toIntOrNull()
        val day = parts[2].toIntOrNull()
        if (m != null && day != null && m in 1..12) return "$day ${MONTH_NAMES[m - 1]}"
    }
    return iso
}

/**
 * Compact line chart with no labels. The stroke width in dp also serves as top and bottom padding
 * so the stroke is not clipped at the edges.
 */
@Composable
fun Sparkline(
    points: List<Double>, stroke: Color, modifier: Modifier,
    strokeWidth: Float = 2f, showArea: Boolean,
) {
    if (points.size < 2) {
        Canvas(modifier = modifier) {}
        return
    }

    val min = points.min()
    // A flat series uses range 1, so every point sits at the bottom instead of dividing by zero.
    val range = (points.max() - min).let { if (it > 0) it else 1.0 }
    Canvas(modifier = modifier) {
        val topPx = strokeWidth.dp.toPx()
        val bottom = size.height - topPx
        val step = size.width / (points.size - 1)
        val path = Path()
        for (i in points.indices) {
            val nx = i * step
            // Example: points 10 and 20, height 100px and padding 4px give bottom 96. The first
            // point lands at 96 and the second at 96 − 92 = 4.
            val ny = bottom - (((points[i] - min) / range) * (bottom - topPx)).toFloat()
            if (i == 0) path.moveTo(
                x = nx,
                y = ny,
            ) else path.lineTo(x = nx, y = ny)
        }
        // The area is closed to the canvas bottom, not the padded bottom, so the fill reaches the
        // edge.
        if (showArea) {
            val area = Path().apply {
                addPath(path)
                lineTo(x = size.width, y = size.height)
                lineTo(x = 0f, y = size.height)
                close()
            }
            drawPath(area, color = stroke.copy(alpha = 0.15f))
        }
        drawPath(path, color = stroke, style = Stroke(width = topPx))
    }
}

/**
 * Cold maps to Positive, neutral to TextPrimary and hot to Accent, matching the shades signalColor
 * uses for the same ideas.
 */
fun zoneColor(d: MarketTemperature): Color =
    when (d) {
        MarketTemperature.COLD -> AppColors.Positive
        MarketTemperature.NEUTRAL -> AppColors.TextPrimary
        MarketTemperature.HOT -> AppColors.Accent
    }
