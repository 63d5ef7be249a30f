/*
 * Holds the app's design tokens as constants: one palette in AppColors, spacing and corner sizes,
 * and type references. Every other colour object and top-level value is an alias that reads from
 * AppColors, Spacing or AppTypography, so changing a base value there changes all its aliases at
 * once. The text-scale helpers all delegate to AppTypography.scaleTextStyle.
 */
package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The app's one palette (light: the theme is built with darkTheme = false). The screens reach it
 * under several names and spellings; every other token object below reads its colours from here.
 */
object AppColors {
    val background = Color(0xFFF6F4F1)
    val surface = Color(0xFFFFFFFF)
    val surfaceMuted = Color(0xFFE9E5E0)
    /**
     * card and cardBackground are the same value as surface.
     */
    val card = surface
    val cardBackground = surface
    val textPrimary = Color(0xFF1D1B19)
    val text = textPrimary
    val textStrong = Color(0xFF000000)
    val textMuted = Color(0xFF5E5953)
    val muted = textMuted
    val textFaint = Color(0xFF8C867F)
    val border = Color(0xFFD6D0C9)
    val divider = border
    /**
     * inactive shares surfaceMuted rather than having a colour of its own.
     */
    val inactive = surfaceMuted
    val accent = Color(0xFFB8500A)
    val onAccent = Color(0xFFFFFFFF)
    val danger = Color(0xFFB3261E)
    val error = danger
    val success = Color(0xFF1E7A3A)
    val warning = Color(0xFF9A5B00)
    val highlight = Color(0xFF2F63A8)
    val cool = highlight
    val neutral = textFaint
    val hot = Color(0xFFC2410C)

    /**
     * Accent and accent would both compile to a getAccent getter on the JVM, so the capitalised
     * names are renamed to avoid the clash. Faint, Negative and Positive need no rename because no
     * lowercase twin exists.
     */
    @get:JvmName("getAccent_C") val Accent = accent
    @get:JvmName("getDanger_C") val Danger = danger
    val Faint = textFaint
    @get:JvmName("getHighlight_C") val Highlight = highlight
    @get:JvmName("getMuted_C") val Muted = textMuted
    val Negative = danger
    val Positive = success
    @get:JvmName("getSurface_C") val Surface = surface
    @get:JvmName("getTextMuted_C") val TextMuted = textMuted
    @get:JvmName("getTextPrimary_C") val TextPrimary = textPrimary
    @get:JvmName("getWarning_C") val Warning = warning
}

/**
 * Each value here is read from AppColors; ACCENT, Accent, PRIMARY_CONTAINER and accent are one
 * colour.
 */
object ThemeColors {
    val accent = AppColors.accent
    @get:JvmName("getAccent_C") val Accent = accent
    @get:JvmName("getACCENT_U") val ACCENT = accent
    val Background = AppColors.background
    val Text = AppColors.textPrimary
    val muted = AppColors.textMuted
    @get:JvmName("getMuted_C") val Muted = muted
    val iconTint = muted
    val axisLabel = muted
    val divider = AppColors.divider
    val thresholdLine = AppColors.textFaint
    val ON_PRIMARY = AppColors.onAccent
    val PRIMARY_CONTAINER = accent
}

object Palette {
    val accent = AppColors.accent
    val primaryAccent = accent
    val secondaryAccent = AppColors.highlight
    val highlight = AppColors.highlight
    val danger = AppColors.danger
    val textMuted = AppColors.textMuted
}

object Spacing {
    val xs = 4.dp
    val sm = 8.dp
    val md = 12.dp
    val lg = 16.dp
    /**
     * gap and itemGap equal md and rowGap equals sm; sectionGap and footerGap are separate 24dp
     * values that can be changed independently.
     */
    val gap = md
    val inset = lg
    val itemGap = md
    val rowGap = sm
    val sectionGap = 24.dp
    val footerGap = 24.dp
}

object Radii {
    val card = 16.dp
    val banner = 12.dp
}

/**
 * Corners.card follows Radii.card, so the card radius is set in Radii.
 */
object Corners {
    val card = Radii.card
}

object Dimens {
    val spacingSmall = Spacing.sm
}

/** The few tokens read from the AppTheme object (the composable of that name is in AppTheme.kt). */
object AppTheme {
    val textTertiary = AppColors.textFaint
    val borderHairline = AppColors.border
}

object AppType {
    val typography = AppTypography.typography
    val mono = AppTypography.jetBrainsMonoFamily
}

object ReadingTypography {
    val value = AppTypography.figure
}

/**
 * Top-level aliases of the tokens above, readable without an object prefix.
 */
val CairnInk = AppColors.textPrimary
val CairnGranite = AppColors.textMuted
val CairnBorder = AppColors.border
val CairnCascadeBlue = AppColors.highlight
val CairnClaretRed = AppColors.danger
val CairnSpaceS = Spacing.sm
val CairnSpaceM = Spacing.md
val CairnSpaceD = Spacing.lg
val CairnSpaceE = Spacing.sectionGap
val CairnTypescale = AppTypography.typography

/** The factor the large figures are scaled by; AppTheme keeps it at 1. */
val LocalTextScale = staticCompositionLocalOf { 1f }
/**
 * The same CompositionLocal under a second name, so providing either one sets both.
 */
val LocalFontScale = LocalTextScale

fun TextStyle.scaled(scale: Float): TextStyle = AppTypography.scaleTextStyle(this, scale)
fun TextStyle.scaledBy(scale: Float): TextStyle = AppTypography.scaleTextStyle(this, scale)
fun scaledTextStyle(style: TextStyle, scale: Float): TextStyle = AppTypography.scaleTextStyle(style, scale)

/** The side padding of a full-width screen. */
@Composable
fun horizontalScreenPadding(): Dp = 20.dp

@Composable
fun screenHorizontalPadding(): Dp = horizontalScreenPadding()
