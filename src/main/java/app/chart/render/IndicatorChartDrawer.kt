/*
 * Draws an indicator chart into a Compose DrawScope in layers: tinted bands with their names,
 * dashed threshold lines with formatted values, an optional overlay line, the value series with a
 * gradient fill and an end marker, and finally three x-axis labels. Every vertical position comes
 * from scaleToY, using minValue, maxValue and a plot area that leaves 6dp at the top and 24dp at
 * the bottom for the axis labels. The paths and paints come from the constructor. They are reset
 * or reconfigured before each use, so the settings made here stay on them after drawing.
 */
package app.chart.render

import android.graphics.Paint
import android.graphics.Typeface
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ThemeColors
import space.cairn.data.models.IndicatorChart
import java.util.Locale
import kotlin.math.abs

internal class IndicatorChartDrawer(
  private val indicatorChart: IndicatorChart,
  private val minValue: Double,
  private val maxValue: Double,
  private val typeface: Typeface?,
  private val pathData: PriceOverlay?,
  private val linePath: Path,
  private val lineColor: Color,
  private val smooth: Boolean,
  private val valuesPath: Path,
  private val values: List<Double>,
  private val fillPath: Path,
  private val accentColor: Color,
  private val axisLabelPaint: Paint,
  private val bandLabelPaint: Paint,
  private val valueLabelPaint: Paint,
  private val xLabels: List<String>,
  private val nowLabelPaint: Paint,
): (DrawScope) -> Unit {
  override fun invoke(drawScope: DrawScope): Unit = with(drawScope) {
    val bottomAxisHeight = 24.dp.toPx()
    val topPadding = 6.dp.toPx()
    // The 1px floor keeps the plot height positive when the canvas is shorter than the 30dp of
    // padding.
    val plotHeight = (size.height - bottomAxisHeight - topPadding).coerceAtLeast(1f)
    val plotWidth = size.width
    // each band reaches from the previous band's upper bound up to its own
    indicatorChart.bands.fold(Double.NEGATIVE_INFINITY) { previous, band ->
      val upper = band.upTo ?: Double.POSITIVE_INFINITY
      // Bands lying wholly outside the visible range are skipped, and clamping trims the rest to
      // it. With min 0, max 100 and bands up to 30, 70 and null, the rectangles cover 0–30, 30–70
      // and 70–100.
      if(upper > minValue && previous < maxValue) {
        val top = scaleToY(minValue, maxValue, topPadding, plotHeight, upper.coerceAtMost(maxValue))
        val bottom = scaleToY(minValue, maxValue, topPadding, plotHeight, previous.coerceAtLeast(minValue))
        val bandHeight = bottom - top
        drawRect(color = bandColor(band.color).copy(alpha = 0.12f), topLeft = Offset(0f, top), size = Size(plotWidth, bandHeight.coerceAtLeast(0f)))
        // The band name is drawn only when the band is taller than 16sp. It is right-aligned 6dp
        // from the edge, with its baseline 11sp below the band top.
        if(bandHeight > 16.sp.toPx() && typeface != null) {
          drawContext.canvas.nativeCanvas.drawText(band.label.uppercase(Locale.ROOT), plotWidth - 6.dp.toPx(), 11.sp.toPx() + top, bandLabelPaint.also {
            it.color = bandColor(band.color).copy(alpha = 0.85f).toArgb()
            it.textSize = 8.5.sp.toPx()
            it.textAlign = Paint.Align.RIGHT
            it.typeface = Typeface.create(typeface, Typeface.BOLD)
          })
        }
      }
      // The returned upper bound becomes previous for the next band, so each band starts where the
      // one before it ended.
      upper
    }
    // dashed threshold lines with their values, only inside the visible range
    for(band in indicatorChart.bands) {
      val threshold = band.upTo ?: continue
      // Thresholds on or beyond either edge get no line, so nothing is drawn along the plot
      // border.
      if(threshold <= minValue || threshold >= maxValue) continue
      val y = scaleToY(minValue, maxValue, topPadding, plotHeight, threshold)
      drawLine(
        color = ThemeColors.thresholdLine,
        start = Offset(0f, y),
        end = Offset(plotWidth, y),
        strokeWidth = 1.dp.toPx(),
        pathEffect = PathEffect.dashPathEffect(floatArrayOf(2.dp.toPx(), 3.dp.toPx()), 0f),
      )
      if(typeface != null) {
        val canvas = drawContext.canvas.nativeCanvas
        // Precision shrinks with magnitude: 1234.5 gives "1,235", 2.345 gives "2.3", 0.05 gives
        // "0.05" and 0.004 gives "0.004". The English locale fixes the separators.
        val text = when {
          abs(threshold) >= 1000.0 -> String.format(Locale.ENGLISH, "%,.0f", threshold)
          abs(threshold) >= 1.0 -> String.format(Locale.ENGLISH, "%.1f", threshold)
          abs(threshold) >= 0.01 -> String.format(Locale.ENGLISH, "%.2f", threshold)
          threshold == 0.0 -> "0"
          else -> String.format(Locale.ENGLISH, "%.3f", threshold)
        }
        canvas.drawText(text, 4.dp.toPx(), y - 2.dp.toPx(), valueLabelPaint.also {
          it.color = lineColor.toArgb()
          it.textSize = 8.5.dp.toPx()
          it.textAlign = Paint.Align.LEFT
          it.typeface = typeface
        })
      }
    }
    val overlay = pathData
    if(overlay != null) {
      linePath.reset()
      overlay.points.forEachIndexed { index, value ->
        val x = index.toFloat() / (overlay.points.size - 1) * plotWidth
        // without smoothing the overlay is scaled by its own base and range
        val y = if(smooth) {
          scaleToY(minValue, maxValue, topPadding, plotHeight, value)
        } else {
          (1f - ((value - overlay.base) / overlay.range).toFloat()) * plotHeight + topPadding
        }
        if(index == 0) linePath.moveTo(x, y) else linePath.lineTo(x, y)
      }
      drawPath(linePath, lineColor.copy(alpha = if(smooth) 0.95f else 0.85f), style = Stroke(width = (if(smooth) 1.7f else 1.4f).dp.toPx()))
    }
    valuesPath.reset()
    values.forEachIndexed { index, value ->
      val x = if(values.size == 1) 0f else index.toFloat() / (values.size - 1) * plotWidth
      val y = scaleToY(minValue, maxValue, topPadding, plotHeight, value)
      if(index == 0) valuesPath.moveTo(x, y) else valuesPath.lineTo(x, y)
    }
    // area under the value line, closed along the bottom of the plot
    fillPath.reset()
    fillPath.addPath(valuesPath)
    val plotBottom = topPadding + plotHeight
    // The fill drops from the line's last point to the bottom-right corner, then runs back along
    // the bottom to the left before closing.
    fillPath.lineTo(plotWidth, plotBottom)
    fillPath.lineTo(0f, plotBottom)
    fillPath.close()
    drawPath(
      fillPath,
      Brush.verticalGradient(
        listOf(accentColor.copy(alpha = 0.42f), accentColor.copy(alpha = 0.1f), Color.Transparent),
        startY = topPadding,
        endY = plotBottom,
      ),
    )
    // The wide translucent stroke is drawn first, as a glow beneath the solid line.
    drawPath(valuesPath, accentColor.copy(alpha = 0.18f), style = Stroke(width = 6.dp.toPx()))
    drawPath(valuesPath, accentColor, style = Stroke(width = 2.4.dp.toPx()))
    val lastIndex = values.size - 1
    val lastX = if(values.size == 1) 0f else lastIndex.toFloat() / (values.size - 1) * plotWidth
    val lastY = scaleToY(minValue, maxValue, topPadding, plotHeight, values.last())
    // A halo and a dot mark the last value at the end of the series.
    drawCircle(accentColor.copy(alpha = 0.25f), radius = 7.dp.toPx(), center = Offset(lastX, lastY))
    drawCircle(accentColor, radius = 3.dp.toPx(), center = Offset(lastX, lastY))
    if(typeface != null) {
      axisLabelPaint.color = ThemeColors.axisLabel.toArgb()
      axisLabelPaint.textSize = 8.5.dp.toPx()
      axisLabelPaint.typeface = typeface
      // The baseline sits 11dp above the bottom, inside the 24dp strip reserved for axis labels.
      val labelY = size.height - 11.dp.toPx()
      val canvas = drawContext.canvas
      axisLabelPaint.textAlign = Paint.Align.LEFT
      canvas.nativeCanvas.drawText(formatAxisLabel(xLabels.first()), 2.dp.toPx(), labelY, axisLabelPaint)
      axisLabelPaint.textAlign = Paint.Align.CENTER
      // The middle label uses index size/2, so with seven labels the fourth is shown.
      canvas.nativeCanvas.drawText(formatAxisLabel(xLabels[xLabels.size / 2]), plotWidth / 2f, labelY, axisLabelPaint)
      canvas.nativeCanvas.drawText("Now", plotWidth - 2.dp.toPx(), labelY, nowLabelPaint.also {
        it.color = accentColor.toArgb()
        it.textSize = axisLabelPaint.textSize
        it.textAlign = Paint.Align.RIGHT
        it.typeface = Typeface.create(typeface, Typeface.BOLD)
      })
    }
  }
}
