package primitives

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.layout.Box
import androidx.glance.layout.size
import kotlin.math.ceil

/** What a widget card shows before its title: a coloured dot, an icon or a glyph. */
abstract class Indicator(@Suppress("UNUSED_PARAMETER") kind: Int)

/** A filled circle of [sizeDp] in [color]. */
@Composable
fun ColorDot(color: Color, sizeDp: Int) {
    Box(GlanceModifier.size(sizeDp.dp).cornerRadius((sizeDp / 2).dp).background(color)) {}
}

/**
 * Text drawn into a bitmap with a [contrast] shadow behind it, for see-through widgets where the
 * wallpaper shows through; the bitmap's content description is the text.
 */
@Composable
fun StyledText(
    text: String,
    size: Int,
    color: Color,
    contrast: Color,
    bold: Boolean,
    italic: Boolean,
    scale: Float,
    modifier: GlanceModifier?,
) {
    val metrics = LocalContext.current.resources.displayMetrics
    val style = (if (bold) Typeface.BOLD else 0) or (if (italic) Typeface.ITALIC else 0)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = size * scale * metrics.scaledDensity
        typeface = Typeface.create(Typeface.MONOSPACE, style)
        this.color = color.toArgb()
        setShadowLayer(2 * metrics.density, 0f, metrics.density, contrast.toArgb())
    }
    val pad = ceil(3 * metrics.density)
    val width = (paint.measureText(text) + 2 * pad).toInt().coerceAtLeast(1)
    val height = (paint.fontMetrics.run { descent - ascent } + 2 * pad).toInt().coerceAtLeast(1)
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    Canvas(bitmap).drawText(text, pad, pad - paint.fontMetrics.ascent, paint)
    Image(ImageProvider(bitmap), text, modifier ?: GlanceModifier)
}
