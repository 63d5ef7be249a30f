/*
 * Wraps composable content in MaterialTheme with a given color scheme and a typography scaled by
 * one factor. At scale 1 the AppTypography set passes through unchanged; otherwise all fifteen
 * Material text styles are rebuilt through AppTypography.scaleTextStyle, so font sizes and line
 * heights change together.
 */
package app.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable

class AppThemeContent(
    val colorScheme: ColorScheme,
    val scale: Float,
    val content: @Composable () -> Unit,
) {
    @Composable
    fun Content() {
            val base = AppTypography.typography
            // The arguments are positional, so their order must follow the Typography constructor;
            // swapping two lines would put a style in another slot. Example: at scale 1.2
            // bodyMedium goes from 14sp/20sp to 16.8sp/24sp.
            val typography = if (scale == 1f) base else Typography(
                AppTypography.scaleTextStyle(base.displayLarge, scale),
                AppTypography.scaleTextStyle(base.displayMedium, scale),
                AppTypography.scaleTextStyle(base.displaySmall, scale),
                AppTypography.scaleTextStyle(base.headlineLarge, scale),
                AppTypography.scaleTextStyle(base.headlineMedium, scale),
                AppTypography.scaleTextStyle(base.headlineSmall, scale),
                AppTypography.scaleTextStyle(base.titleLarge, scale),
                AppTypography.scaleTextStyle(base.titleMedium, scale),
                AppTypography.scaleTextStyle(base.titleSmall, scale),
                AppTypography.scaleTextStyle(base.bodyLarge, scale),
                AppTypography.scaleTextStyle(base.bodyMedium, scale),
                AppTypography.scaleTextStyle(base.bodySmall, scale),
                AppTypography.scaleTextStyle(base.labelLarge, scale),
                AppTypography.scaleTextStyle(base.labelMedium, scale),
                AppTypography.scaleTextStyle(base.labelSmall, scale),
            )
            MaterialTheme(colorScheme, typography = typography, content = content)
    }
}
