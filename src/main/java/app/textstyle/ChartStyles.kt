package app.textstyle

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import androidx.glance.text.FontWeight
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import space.cairn.widget.LocalWidgetTheme

// The widgets' text styles, in the current widget theme's colours, scaled by its font clamp.

@Composable
private fun chartStyle(fontSize: Int, color: Color, weight: FontWeight = FontWeight.Normal): TextStyle {
    val theme = LocalWidgetTheme.current
    return TextStyle(ColorProvider(color), (fontSize * theme.fontScaleClamp).sp, weight)
}

/** A rising figure. */
@Composable
fun rememberPrimaryChartStyle(fontSize: Int = 12): TextStyle =
    chartStyle(fontSize, LocalWidgetTheme.current.colors.active, FontWeight.Medium)

/** Labels and units beside a figure. */
@Composable
fun rememberSecondaryChartStyle(fontSize: Int): TextStyle =
    chartStyle(fontSize, LocalWidgetTheme.current.colors.contentSecondary)

/** A falling figure. */
@Composable
fun rememberTertiaryChartStyle(fontSize: Int = 12): TextStyle =
    chartStyle(fontSize, LocalWidgetTheme.current.colors.inactive, FontWeight.Medium)

/** A value, in [color] or the content colour when it is unspecified. */
@Composable
fun rememberQuaternaryChartStyle(fontSize: Int, color: Color = Color.Unspecified): TextStyle =
    chartStyle(fontSize, color.takeIf { it != Color.Unspecified } ?: LocalWidgetTheme.current.colors.content, FontWeight.Medium)

/** No figure to show, and hints. */
@Composable
fun rememberMutedChartStyle(fontSize: Int = 12): TextStyle =
    chartStyle(fontSize, LocalWidgetTheme.current.colors.contentMuted)
