/*
 * Glance composables that draw a widget chip and its text, all reading the WidgetTheme from
 * LocalWidgetTheme, so a caller must provide one first or the default factory raises an error.
 * renderChip lays down a themed, rounded, clickable background, then a header row
 * (renderIndicatorLabel, which calls renderDot and renderText) followed by the caller's content.
 * renderText measures text with an Android Paint and shrinks the font to fit the available width,
 * switching to StyledText on see-through surfaces. colorFor maps a chart state to a palette
 * colour, and unitSuffix measures a text width in dp for layout.
 */
package space.cairn.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.LocalSize
import androidx.glance.action.Action
import androidx.glance.action.clickable
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.width
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.text.FontFamily
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import app.fetch.result.ChartHost
import app.fetch.result.ChartUnavailable
import app.fetch.result.ChartWithTime
import app.settings.SurfaceMode
import palette.WidgetColors
import primitives.ColorDot
import primitives.Indicator
import primitives.StyledText
import space.cairn.R
import kotlin.math.ceil

// Composition local that provides the current WidgetTheme.
@JvmField
val LocalWidgetTheme = staticCompositionLocalOf<WidgetTheme> { error("no widget theme") }

/**
 * Chooses the header glyph by indicator type: a ⊘ in the inactive colour, a 16 dp bolt icon tinted
 * with the indicator's colour, or a ColorDot of size 8.
 */
@Composable
internal fun renderDot(indicator: Indicator) {
        val colors = LocalWidgetTheme.current.colors
        when (indicator) {
            is TintModel -> {
                Text(
                    "⊘", GlanceModifier,
                    TextStyle(ColorProvider(colors.inactive), 13.sp, FontWeight.Medium, fontFamily = FontFamily.SansSerif),
                )
            }
            is IconModel -> {
                Image(
                    ImageProvider(R.drawable.ic_widget_bolt), null, GlanceModifier.size(16.dp),
                    colorFilter = ColorFilter.tint(ColorProvider(indicator.tint)))
            }
            is Dot -> {
                ColorDot(indicator.color!!, 8)
            }
            else -> {
                // Any other Indicator subtype ends up here, so each new subtype needs its own
                // branch.
                throw NoWhenBranchMatchedException()
            }
        }
}

@Composable
internal fun renderIndicatorLabel(text: String, indicator: Indicator) {
        Row(
            GlanceModifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically,
        ) {
                renderDot(indicator)
                Spacer(GlanceModifier.width(6.dp))
                // The defaults value 60 is 4 | 8 | 0x10 | 0x20, so the label gets the theme
                // content colour, unlimited lines, no reserved width and a width taken from the
                // widget, at size 12.
                renderText(text, 12, null, 0, 0, null, 60)
        }
}

/**
 * The defaults bits replace arguments with fallbacks: 4 clears color to the theme content colour,
 * 8 sets maxLines to unlimited, 0x10 sets reservedWidth to 0, and 0x20 clears availableWidth so
 * the width comes from the widget.
 */
@Composable
fun renderText(
    text: String,
    size: Int,
    color: Color?,
    maxLines: Int,
    reservedWidth: Int,
    availableWidth: Int?,
    defaults: Int,
) {
    var colorArg = color
    var maxLinesArg = maxLines
    var reservedArg = reservedWidth
    var widthArg = availableWidth
        if ((defaults and 4) != 0) colorArg = null
        if ((defaults and 8) != 0) maxLinesArg = Int.MAX_VALUE
        if ((defaults and 0x10) != 0) reservedArg = 0
        if ((defaults and 0x20) != 0) widthArg = null
        val theme = LocalWidgetTheme.current
        val textColor = colorArg ?: theme.colors.content
        val displayMetrics = LocalContext.current.resources.displayMetrics
        // A 140×200 widget gives 140 − 2·12 = 116 dp; a 200×200 widget gives 200 − 2·16 = 168 dp.
        val widgetSize = LocalSize.current
        // Without an explicit width, use the widget width minus horizontal padding (smaller on compact widgets).
        val widthDp = widthArg ?: (widgetSize.width.value.toInt() -
            (if (widgetSize.height.value < 150f || widgetSize.width.value < 150f) minOf(16, 12) else 16) * 2)
        val paint = Paint()
        val sizeF = size.toFloat()
        // The measuring paint uses the same clamp and a monospace bold face, matching the plain
        // Text branch, so the measured width tracks what is drawn.
        paint.textSize = theme.fontScaleClamp * sizeF * displayMetrics.scaledDensity
        paint.typeface = Typeface.create(Typeface.MONOSPACE, Typeface.BOLD)
        // Keeps a 3% margin; for example, 168 dp with nothing reserved at density 2 gives about
        // 325.9 px.
        val available = (widthDp - reservedArg) * displayMetrics.density * 0.97f
        // With size 20, a measurement of 400 px and 325.9 px available, the font becomes
        // 20·325.9/400 ≈ 16.3, truncated to 16; empty text measures 0 and keeps its size.
        val measured = paint.measureText(text)
        // Shrink the font proportionally when the text would overflow, but not below 12.
        val fittedSize = if (!(measured <= 0f) && !(measured <= available)) {
            (sizeF * available / measured).toInt().coerceIn(12, size)
        } else {
            size
        }
        val mode = theme.mode
        // Plain Text is used for SOLID, and for TINTED only above 0.85 opacity; MINIMAL and more
        // transparent tinted surfaces go to StyledText, which is also given the palette's contrast
        // colour.
        if (mode != SurfaceMode.MINIMAL && (mode != SurfaceMode.TINTED || !(theme.opacity <= 0.85f))) {
            val colorProvider = ColorProvider(textColor)
            val fittedNumber: Number = fittedSize
            val fontSize = (fittedNumber.toFloat() * theme.fontScaleClamp).sp
            val style = TextStyle(colorProvider, fontSize, FontWeight.Bold, fontFamily = FontFamily.Monospace)
            Text(text, style = style, maxLines = maxLinesArg)
        } else {
            StyledText(text, fittedSize, textColor, theme.colors.contrast, false, false, theme.fontScaleClamp, null)
        }
}

/**
 * Fills the widget with the chip, so the background, the click action and the padding cover its
 * whole area.
 */
@Composable
fun renderChip(
    title: String,
    dot: Indicator,
    actionIntent: Action?,
    padding: Int,
    content: @Composable () -> Unit,
) {
    var paddingArg = padding
    val context: Context = LocalContext.current
        // No padding or action given: padding becomes 16 and the action opens the app.
        if (paddingArg == 0) {
            paddingArg = 16
        }
        // With no action, a tap starts the launch intent of the widget's own package.
        val actionArg = actionIntent ?: actionStartActivity(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)
        val theme = LocalWidgetTheme.current
        val cornerRadius = theme.cornerRadiusDp
        var background: GlanceModifier = GlanceModifier
        // The fill modifier is taken from the plain modifier before any background is added; the
        // background is attached later through then.
        val fillModifier = background.fillMaxSize()
        val colors = theme.colors
        val mode = theme.mode
        // MINIMAL draws no background at all.
        if (mode == SurfaceMode.MINIMAL) {
        } else {
            val backgroundColor = when (mode) {
                // Only TINTED applies the theme opacity as alpha; SOLID keeps the palette
                // background opaque.
                SurfaceMode.TINTED -> colors.background.copy(alpha = theme.opacity)
                else -> colors.background
            }
            if (Build.VERSION.SDK_INT >= 31) {
                background = background.background(ColorProvider(backgroundColor)).cornerRadius(cornerRadius.dp)
            } else {
                // Below API 31 the rounded background is drawn into a bitmap.
                val widgetSize = LocalSize.current
                val density = context.resources.displayMetrics.density
                // Each side is at least 1 px, because Bitmap.createBitmap rejects zero sizes.
                val widthPx = (widgetSize.width.value * density).toInt().coerceAtLeast(1)
                val heightPx = (widgetSize.height.value * density).toInt().coerceAtLeast(1)
                val radiusPx = cornerRadius * density
                val argb = backgroundColor.toArgb()
                val bitmap = Bitmap.createBitmap(widthPx, heightPx, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                // The radius can be at most half the shorter side: a 100×60 px bitmap with 24 dp
                // at density 2 (48 px) is drawn with a radius of 30.
                val radius = radiusPx.coerceIn(0f, minOf(widthPx, heightPx) / 2f)
                val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                paint.color = argb
                canvas.drawRoundRect(0f, 0f, widthPx.toFloat(), heightPx.toFloat(), radius, radius, paint)
                background = background.background(ImageProvider(bitmap))
            }
        }
        // Widgets smaller than 150 in either direction have their padding capped at 12.
        val widgetSize = LocalSize.current
        // With the default padding of 16, a 140-wide chip gets 12; an explicit padding of 8 stays
        // 8.
        if (widgetSize.width.value < 150f || widgetSize.height.value < 150f) paddingArg = minOf(paddingArg, 12)
        // Padding comes after clickable and background, so taps and the fill reach the edges while
        // the content is inset.
        Column(fillModifier.then(background).clickable(actionArg).padding(paddingArg.dp)) {
                renderIndicatorLabel(title, dot)
                content()
        }
}

/**
 * ChartWithTime is checked first and gives active, ChartUnavailable gives inactive, and null or
 * any other state gives contentMuted.
 */
fun colorFor(state: ChartHost<*>?, colors: WidgetColors): Color {
    if (state is ChartWithTime<*>) {
        return colors.active
    }
    if (state is ChartUnavailable) {
        return colors.inactive
    }
    return colors.contentMuted
}

@Composable
fun unitSuffix(text: String, size: Int, extra: Int, defaults: Int = 0): Int {
    val padding = if ((defaults and 4) != 0) 0 else extra
    val displayMetrics = LocalContext.current.resources.displayMetrics
    val paint = Paint()
    paint.textSize = size * LocalWidgetTheme.current.fontScaleClamp * displayMetrics.scaledDensity
    paint.typeface = Typeface.SANS_SERIF
    val width = padding + ceil(paint.measureText(text) / displayMetrics.density).toInt()
    return width
}
