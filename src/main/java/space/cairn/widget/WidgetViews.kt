package space.cairn.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
import androidx.glance.appwidget.CornerRadiusKt
import app.settings.SerializerProvider
import app.settings.SurfaceMode
import k0.l2_2
import palette.WidgetColors
import primitives.ColorDot
import primitives.Indicator
import primitives.StyledText
import space.cairn.R
import space.cairn.data.sources.onchain.Layouts
import status.ActiveState
import status.FeedState
import status.InactiveState
import u3.c0_2
import kotlin.math.ceil

// Composition local that provides the current WidgetTheme.
internal val themeLocal = l2_2(SerializerProvider(9))

internal fun renderDot(indicator: Indicator, composer: k0.m_2, changed: Int) {
    val impl = composer as k0.r_2
    impl.V(-1640296081)
    var p = if (impl.g(indicator)) 4 else 2
    p = p or changed
    if ((p and 3) == 2 && impl.y()) {
        impl.M()
    } else {
        val colors = (impl.l(themeLocal) as WidgetTheme).colors
        when (indicator) {
            is Unavailable -> {
                impl.T(2142094288)
                h7.m_2.g(
                    "⊘", null,
                    b4.g(c4.i_2(colors.inactive), q2.m_2(n6.z_2.Z(13)), b4.c_2(500), b4.b_2.b, 56),
                    0, impl, 0, 10)
                impl.q(false)
            }
            is CooldownPolicy -> {
                impl.T(1980725722)
                sa.r_2.b(
                    u3.a(R.drawable.ic_widget_bolt), null, t0.a.y(16), 0,
                    u3.h_2(c0_2(c4.i_2(indicator.color))), impl, 32816, 8)
                impl.q(false)
            }
            is Dot -> {
                impl.T(2142112975)
                ColorDot(indicator.color!!, 8, null, impl, 48)
                impl.q(false)
            }
            else -> {
                impl.T(2142093234)
                impl.q(false)
                // Only Unavailable, CooldownPolicy and Dot are drawable. Any other Indicator
                // throws.
                throw NoWhenBranchMatchedException()
            }
        }
    }
    val scope = impl.s()
    if (scope != null) scope.d = { c: k0.m_2, _: Int -> renderDot(indicator, c, changed or 1) }
}

internal fun renderIndicatorLabel(text: String, indicator: Indicator, composer: k0.m_2, changed: Int) {
    val impl = composer as k0.r_2
    impl.V(-428194007)
    if ((((if (impl.g(text)) 4 else 2) or changed or (if (impl.g(indicator)) 32 else 16)) and 0x13) == 18 && impl.y()) {
        impl.M()
    } else {
        Layouts.row(
            t0.a.s(u3.v_2.a), 1,
            s0.b_2.c(-1626243699, { c: k0.m_2, _: Int ->
                renderDot(indicator, c, 0)
                // At size 12 the fitted size can never shrink, since the floor is also 12.
                renderFittedText(text, 12, null, 0, 0, null, c, 0, 60)
            }, impl),
            impl, 3072, 2)
    }
    val scope = impl.s()
    if (scope != null) scope.d = { c: k0.m_2, _: Int -> renderIndicatorLabel(text, indicator, c, changed or 1) }
}

fun renderFittedText(
    text: String,
    size: Int,
    color: d1.v_2?,
    maxLines: Int,
    reservedWidth: Int,
    availableWidth: Int?,
    composer: k0.m_2,
    changed: Int,
    defaults: Int,
) {
    val impl = composer as k0.r_2
    impl.V(1415264384)
    var dirty = if ((changed and 6) == 0) (if (impl.g(text)) 4 else 2) or changed else changed
    var colorArg = color
    var maxLinesArg = maxLines
    var reservedArg = reservedWidth
    var widthArg = availableWidth
    dirty = if ((defaults and 4) != 0) dirty or 0x180 else dirty or (if (impl.g(color)) 256 else 128)
    if ((defaults and 8) != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (impl.e(maxLines)) 2048 else 1024)
    }
    if ((defaults and 0x10) != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (impl.e(reservedWidth)) 16384 else 8192)
    }
    if ((defaults and 0x20) != 0) {
        dirty = dirty or 0x30000
    } else if ((changed and 0x30000) == 0) {
        dirty = dirty or (if (impl.g(availableWidth)) 131072 else 65536)
    }
    // The body is skipped only when every tracked argument is unchanged and impl.y() allows it.
    if ((dirty and 0x12493) == 74898 && impl.y()) {
        impl.M()
    } else {
        // Each defaults bit resets one argument: 4 sets theme content colour, 8 sets unlimited
        // lines, 0x10 sets no reserved width, and 0x20 makes the width come from the widget size.
        if ((defaults and 4) != 0) colorArg = null
        if ((defaults and 8) != 0) maxLinesArg = Int.MAX_VALUE
        if ((defaults and 0x10) != 0) reservedArg = 0
        if ((defaults and 0x20) != 0) widthArg = null
        val theme = impl.l(themeLocal) as WidgetTheme
        val textColor = colorArg ?: theme.colors.content
        val displayMetrics = (impl.l(u3.m_2.b) as Context).resources.displayMetrics
        val widgetSize = (impl.l(u3.m_2.a) as q2.g).a
        // Without an explicit width, use the widget width minus horizontal padding (smaller on compact widgets).
        val widthDp = widthArg ?: (q2.g.b(widgetSize).toInt() -
            (if (q2.g.a(widgetSize) < 150f || q2.g.b(widgetSize) < 150f) minOf(16, 12) else 16) * 2)
        val paint = Paint()
        val sizeF = size.toFloat()
        // Measured in bold monospace at the clamped scaled size, so the estimate matches the
        // scaling used when drawing.
        paint.textSize = theme.fontScaleClamp * sizeF * displayMetrics.scaledDensity
        paint.typeface = Typeface.create(Typeface.MONOSPACE, Typeface.BOLD)
        // Width in pixels with a 3% safety margin. Example: 200dp wide, 20 reserved, density 2
        // gives 180 * 2 * 0.97 = 349.2px.
        val available = (widthDp - reservedArg) * displayMetrics.density * 0.97f
        val measured = paint.measureText(text)
        // Shrink the font proportionally when the text would overflow, but not below 12.
        val fittedSize = if (!(measured <= 0f) && !(measured <= available)) {
            (sizeF * available / measured).toInt().coerceIn(12, size)
        } else {
            size
        }
        val mode = theme.mode
        // SOLID, or TINTED above 0.85 opacity, uses the plain style. MINIMAL, or TINTED at 0.85 or
        // below, goes to StyledText, which also receives the contrast colour.
        if (mode != SurfaceMode.MINIMAL && (mode != SurfaceMode.TINTED || !(theme.opacity <= 0.85f))) {
            impl.T(2087404576)
            impl.T(1961474596)
            val colorProvider = c4.i_2(textColor)
            val fittedNumber: Number = fittedSize
            impl.T(33719028)
            val fontSize = n6.z_2.p0(fittedNumber.toFloat() * (impl.l(themeLocal) as WidgetTheme).fontScaleClamp, 4294967296L)
            impl.q(false)
            val style = b4.g(colorProvider, q2.m_2(fontSize), b4.c_2(700), b4.b_2.c, 56)
            impl.q(false)
            h7.m_2.g(text, null, style, maxLinesArg, impl, dirty and 0x1c0e, 2)
            impl.q(false)
        } else {
            impl.T(2087190180)
            StyledText(text, fittedSize, textColor, theme.colors.contrast, false, false, theme.fontScaleClamp, null, impl, dirty and 0xe)
            impl.q(false)
        }
    }
    // The restart lambda re-runs with the resolved arguments. The low bit of changed is set on
    // re-runs.
    val scope = impl.s()
    if (scope != null) {
        scope.d = { c: k0.m_2, _: Int ->
            renderFittedText(text, size, colorArg, maxLinesArg, reservedArg, widthArg, c, changed or 1, defaults)
        }
    }
}

fun renderCard(
    label: String,
    indicator: Indicator,
    action: v3.a,
    padding: Int,
    content: s0.a,
    composer: k0.m_2,
    changed: Int,
) {
    val impl = composer as k0.r_2
    impl.V(185305674)
    val dirty = if ((changed and 6) == 0) changed or (if (impl.g(label)) 4 else 2) else changed
    val indicatorChanged = impl.g(indicator)
    var paddingArg = padding
    val actionArg: v3.a
    if (((dirty or (if (indicatorChanged) 32 else 16) or 0x32d80) and 0x92493) == 599186 && impl.y()) {
        impl.M()
        actionArg = action
    } else {
        impl.O()
        // The given action and padding are kept only on this branch. Otherwise padding becomes 16
        // and the action is built from an empty array.
        if ((changed and 1) != 0 && !impl.x()) {
            impl.M()
            actionArg = action
        } else {
            paddingArg = 16
            actionArg = v3.i_2(s9.e_2.k(*arrayOf<v3.d_2>()))
        }
        impl.r()
        val theme = impl.l(themeLocal) as WidgetTheme
        val cornerRadius = theme.cornerRadiusDp
        var background: u3.x_2 = u3.v_2.a
        val fillModifier = t0.a.r(background)
        val colors = theme.colors
        impl.T(-572679199)
        val mode = theme.mode
        // MINIMAL draws no background, only the fill modifier.
        if (mode == SurfaceMode.MINIMAL) {
            impl.q(false)
        } else {
            val backgroundColor = when (mode) {
                // TINTED applies the theme opacity to the background colour's alpha.
                SurfaceMode.TINTED -> d1.v_2.b(theme.opacity, colors.background)
                else -> colors.background
            }
            if (Build.VERSION.SDK_INT >= 31) {
                background = CornerRadiusKt.cornerRadius_3ABfNKs(
                    sa.n_2.M(background, c4.i_2(backgroundColor)), cornerRadius.toFloat())
            } else {
                // Below API 31 the rounded background is drawn into a bitmap.
                val widgetSize = (impl.l(u3.m_2.a) as q2.g).a
                val density = (impl.l(u3.m_2.b) as Context).resources.displayMetrics.density
                // Bitmap.createBitmap rejects zero dimensions, so each side is at least 1px.
                val widthPx = (q2.g.b(widgetSize) * density).toInt().coerceAtLeast(1)
                val heightPx = (q2.g.a(widgetSize) * density).toInt().coerceAtLeast(1)
                val radiusPx = cornerRadius * density
                val argb = d1.l0_2.x(backgroundColor)
                val bitmap = Bitmap.createBitmap(widthPx, heightPx, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                // The radius is capped at half the shorter side. Example: 300x100px with radius 80
                // gives 50.
                val radius = radiusPx.coerceIn(0f, minOf(widthPx, heightPx) / 2f)
                val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                paint.color = argb
                canvas.drawRoundRect(0f, 0f, widthPx.toFloat(), heightPx.toFloat(), radius, radius, paint)
                background = sa.n_2.N(background, u3.f_2(bitmap), null, 4)
            }
            impl.q(false)
        }
        sa.v_2.a(
            fillModifier.then(background).then(v3.b_2(actionArg, 0)), null,
            s0.b_2.c(822786856, { c: k0.m_2, _: Int ->
                renderIndicatorLabel(label, indicator, c, 0)
                content.invoke(c, 0)
            }, impl),
            impl, 384, 2)
    }
    val scope = impl.s()
    if (scope != null) {
        scope.d = { c: k0.m_2, _: Int ->
            renderCard(label, indicator, actionArg, paddingArg, content, c, changed or 1)
        }
    }
}

/**
 * Any state that is neither active nor inactive uses the muted colour.
 */
fun stateColor(state: FeedState, colors: WidgetColors): d1.v_2 {
    if (state is ActiveState) {
        return colors.active
    }
    if (state is InactiveState) {
        return colors.inactive
    }
    return colors.contentMuted
}

internal fun measureLabelWidth(text: String, size: Int, extra: Int, composer: k0.m_2, defaults: Int): Int {
    val impl = composer as k0.r_2
    impl.T(1950409932)
    // Defaults bit 4 drops the extra padding.
    val padding = if ((defaults and 4) != 0) 0 else extra
    val displayMetrics = (impl.l(u3.m_2.b) as Context).resources.displayMetrics
    val paint = Paint()
    paint.textSize = size * (impl.l(themeLocal) as WidgetTheme).fontScaleClamp * displayMetrics.scaledDensity
    paint.typeface = Typeface.SANS_SERIF
    // Returns dp rounded up, plus padding. Example: 45px at density 2 gives ceil(22.5) = 23. This
    // uses sans-serif, not the bold monospace of renderFittedText.
    val width = padding + ceil(paint.measureText(text) / displayMetrics.density).toInt()
    impl.q(false)
    return width
}
