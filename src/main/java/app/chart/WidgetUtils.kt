/*
 * Draws a list of values as a line chart for a Glance widget: it sizes a bitmap in pixels from the
 * widget's width and screen density, maps each value into an inset box, paints the optional fill,
 * the stroke and the optional dot in that order, then shows the picture stretched to the requested
 * height.
 */
package app.chart

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.LocalSize
import androidx.glance.layout.ContentScale
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height

object WidgetUtils {
    /**
     * [values] as a line across the widget's width, [heightDp] high, in [color]: drawn into a
     * bitmap (a widget can only show pictures), with the area under the line tinted when [filled]
     * and a dot on the last value when [showDot]. Fewer than two values draw nothing.
     */
    @Composable
    fun drawSparkline(values: List<Double>, color: Color, heightDp: Int, modifier: GlanceModifier, filled: Boolean, showDot: Boolean) {
        if (values.size < 2) return
        val density = LocalContext.current.resources.displayMetrics.density
        // At least 2 pixels, since a zero width or height makes createBitmap throw.
        val w = (LocalSize.current.width.value * density).toInt().coerceAtLeast(2)
        val h = (heightDp * density).toInt().coerceAtLeast(2)
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val min = values.min()
        // Equal values give a span of 0, so 1.0 is used: every point then lands at h - inset, a
        // flat line along the bottom.
        val span = (values.max() - min).takeIf { it > 0.0 } ?: 1.0
        val inset = 3 * density
        val x = { i: Int -> inset + i * (w - 2 * inset) / (values.size - 1) }
        // Canvas y grows downward, so the minimum maps to h - inset and the maximum to inset; with
        // density 3 and h 84, inset is 9 and the maximum sits at y 9.
        val y = { v: Double -> (h - inset - (v - min) / span * (h - 2 * inset)).toFloat() }
        val line = Path().apply { values.forEachIndexed { i, v -> if (i == 0) moveTo(x(i), y(v)) else lineTo(x(i), y(v)) } }
        val canvas = Canvas(bitmap)
        if (filled) {
            // Copying the line keeps the two closing edges along the bottom out of the stroked
            // path.
            val area = Path(line).apply { lineTo(x(values.lastIndex), h.toFloat()); lineTo(x(0), h.toFloat()); close() }
            canvas.drawPath(area, Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color.copy(alpha = 0.15f).toArgb() })
        }
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = color.toArgb(); style = Paint.Style.STROKE; strokeWidth = 1.5f * density; strokeJoin = Paint.Join.ROUND
        }
        canvas.drawPath(line, paint)
        // Switching the stroke paint to FILL only after the line is drawn keeps the line stroked.
        if (showDot) canvas.drawCircle(x(values.lastIndex), y(values.last()), 2.5f * density, paint.apply { style = Paint.Style.FILL })
        Image(ImageProvider(bitmap), null, modifier.fillMaxWidth().height(heightDp.dp), contentScale = ContentScale.FillBounds)
    }
}
