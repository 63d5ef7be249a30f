/*
 * Defines the app's text styling: two bundled font families, a Material Typography set in the sans
 * family, and extra monospaced styles for numbers. scaleTextStyle multiplies a style's size and
 * line height by a factor, and AppThemeContent uses it to build a scaled copy of typography. Slots
 * not set in typography keep Material's default styles rather than these families.
 */
package app.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.isUnspecified
import androidx.compose.ui.unit.sp

import space.cairn.R

object AppTypography {
    /**
     * Each weight maps to its own bundled font file; this family offers SemiBold but no ExtraBold.
     */
    val interFamily: FontFamily = FontFamily(
        Font(R.font.inter_regular, FontWeight.Normal),
        Font(R.font.inter_medium, FontWeight.Medium),
        Font(R.font.inter_semibold, FontWeight.SemiBold),
        Font(R.font.inter_bold, FontWeight.Bold),
    )

    /**
     * Its weights differ from the sans family: ExtraBold is present and SemiBold is not.
     */
    val jetBrainsMonoFamily: FontFamily = FontFamily(
        Font(R.font.jetbrains_mono_regular, FontWeight.Normal),
        Font(R.font.jetbrains_mono_medium, FontWeight.Medium),
        Font(R.font.jetbrains_mono_bold, FontWeight.Bold),
        Font(R.font.jetbrains_mono_extrabold, FontWeight.ExtraBold),
    )

    /**
     * Only eleven of the fifteen slots are set; displaySmall, headlineSmall, titleSmall and
     * labelSmall keep their defaults. Line heights sit 4 to 8 sp above the font size.
     */
    val typography: Typography = Typography(
        displayLarge = TextStyle(
            fontFamily = interFamily,
            fontWeight = FontWeight.Medium,
            fontSize = 40.sp,
            lineHeight = 48.sp,
        ),
        displayMedium = TextStyle(
            fontFamily = interFamily,
            fontWeight = FontWeight.Medium,
            fontSize = 32.sp,
            lineHeight = 40.sp,
        ),
        headlineLarge = TextStyle(
            fontFamily = interFamily,
            fontWeight = FontWeight.Medium,
            fontSize = 26.sp,
            lineHeight = 32.sp,
        ),
        headlineMedium = TextStyle(
            fontFamily = interFamily,
            fontWeight = FontWeight.Medium,
            fontSize = 22.sp,
            lineHeight = 28.sp,
        ),
        titleLarge = TextStyle(
            fontFamily = interFamily,
            fontWeight = FontWeight.Medium,
            fontSize = 18.sp,
            lineHeight = 24.sp,
        ),
        titleMedium = TextStyle(
            fontFamily = interFamily,
            fontWeight = FontWeight.Medium,
            fontSize = 16.sp,
            lineHeight = 22.sp,
        ),
        bodyLarge = TextStyle(
            fontFamily = interFamily,
            fontWeight = FontWeight.Normal,
            fontSize = 16.sp,
            lineHeight = 22.sp,
        ),
        bodyMedium = TextStyle(
            fontFamily = interFamily,
            fontWeight = FontWeight.Normal,
            fontSize = 14.sp,
            lineHeight = 20.sp,
        ),
        bodySmall = TextStyle(
            fontFamily = interFamily,
            fontWeight = FontWeight.Normal,
            fontSize = 12.sp,
            lineHeight = 16.sp,
        ),
        labelLarge = TextStyle(
            fontFamily = interFamily,
            fontWeight = FontWeight.Medium,
            fontSize = 14.sp,
            lineHeight = 18.sp,
        ),
        labelMedium = TextStyle(
            fontFamily = interFamily,
            fontWeight = FontWeight.Normal,
            fontSize = 12.sp,
            lineHeight = 16.sp,
        ),
    )

    /** The monospaced family under the names the screens use. */
    val mono: FontFamily = jetBrainsMonoFamily
    /**
     * Refers to the same family as mono, so the two names can be used interchangeably.
     */
    val monoFamily: FontFamily = jetBrainsMonoFamily

    /** Figures: prices, balances and readings are set in the monospaced family. */
    val figure: TextStyle = TextStyle(fontFamily = jetBrainsMonoFamily, fontWeight = FontWeight.Medium, fontSize = 16.sp, lineHeight = 22.sp)
    /**
     * Larger and heavier than figure, with the line height kept 6 sp above the size.
     */
    val priceHero: TextStyle = TextStyle(fontFamily = jetBrainsMonoFamily, fontWeight = FontWeight.Bold, fontSize = 40.sp, lineHeight = 46.sp)
    /**
     * At 48/54 sp this is the largest style defined here.
     */
    val display: TextStyle = TextStyle(fontFamily = jetBrainsMonoFamily, fontWeight = FontWeight.Bold, fontSize = 48.sp, lineHeight = 54.sp)
    val displayMd: TextStyle = TextStyle(fontFamily = jetBrainsMonoFamily, fontWeight = FontWeight.Medium, fontSize = 28.sp, lineHeight = 34.sp)
    /**
     * Unlike the styles above it uses the sans family; it matches labelMedium's 12/16 sp but at
     * Medium weight.
     */
    val label: TextStyle = TextStyle(fontFamily = interFamily, fontWeight = FontWeight.Medium, fontSize = 12.sp, lineHeight = 16.sp)

    /**
     * Holds a 15/20 sp row title, which sits between bodyMedium and titleMedium in size.
     */
    object Default {
        val rowTitle: TextStyle = TextStyle(fontFamily = interFamily, fontWeight = FontWeight.Medium, fontSize = 15.sp, lineHeight = 20.sp)
    }

    /**
     * Returns the same instance at scale 1; otherwise copies the style with size and line height
     * multiplied and written in sp. Example: 16sp/22sp at 1.25 becomes 20sp/27.5sp. An unspecified
     * size or line height passes through unchanged, so it stays unspecified.
     */
    fun scaleTextStyle(style: TextStyle, scale: Float): TextStyle {
        if (scale == 1f) return style
        val fontSize = style.fontSize
        val lineHeight = style.lineHeight
        return style.copy(
            fontSize = if (fontSize.isUnspecified) fontSize else TextUnit(fontSize.value * scale, TextUnitType.Sp),
            lineHeight = if (lineHeight.isUnspecified) lineHeight else TextUnit(lineHeight.value * scale, TextUnitType.Sp),
        )
    }
}
