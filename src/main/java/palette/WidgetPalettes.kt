package palette

import androidx.compose.ui.graphics.Color

/** The colours a widget draws with; [WidgetPalettes] holds the dark and the light set. */
data class WidgetColors(
    val background: Color,
    val backgroundVariant: Color,
    val content: Color,
    val contentSecondary: Color,
    val contentMuted: Color,
    /** Fresh data: the status dot, rising figures. */
    val active: Color,
    /** Failed data: the status dot, falling figures. */
    val inactive: Color,
    /** Drawn behind text on see-through surfaces. */
    val contrast: Color,
    val accent: Color,
    val divider: Color,
    /** The empty part of a bar. */
    val track: Color,
) {
    val muted: Color get() = contentMuted

    /** Fresh data. */
    val primary: Color get() = active

    /** The stack widget's dot when there is no stack. */
    val stackTint: Color get() = accent

    /** Cached data, and the sparkline. */
    val secondary: Color get() = accent

    /** The colour of a cycle phase band, cool while accumulating to hot at euphoria. */
    fun phaseColor(tone: PhaseTone): Color = when (tone) {
        PhaseTone.ACCUMULATION -> Color(0xFF3B82C4)
        PhaseTone.RECOVERY -> Color(0xFF2E9E6A)
        PhaseTone.NEUTRAL -> contentSecondary
        PhaseTone.HEATING -> Color(0xFFE08A1E)
        PhaseTone.EUPHORIA -> Color(0xFFD9472B)
    }
}

/** The five score bands of the cycle gauge (below 25, 45, 60, 80, and above). */
enum class PhaseTone { ACCUMULATION, RECOVERY, NEUTRAL, HEATING, EUPHORIA }

object WidgetPalettes {
    val dark = WidgetColors(
        background = Color(0xFF17191E),
        backgroundVariant = Color(0xFF22252C),
        content = Color(0xFFF2F0ED),
        contentSecondary = Color(0xFFB9B4AE),
        contentMuted = Color(0xFF857F78),
        active = Color(0xFF4CC17E),
        inactive = Color(0xFFE2574C),
        contrast = Color(0xFF000000),
        accent = Color(0xFFF29A3A),
        divider = Color(0xFF33363D),
        track = Color(0xFF2C2F36),
    )

    val light = WidgetColors(
        background = Color(0xFFFFFFFF),
        backgroundVariant = Color(0xFFF6F4F1),
        content = Color(0xFF1D1B19),
        contentSecondary = Color(0xFF5E5953),
        contentMuted = Color(0xFF8C867F),
        active = Color(0xFF1E7A3A),
        inactive = Color(0xFFB3261E),
        contrast = Color(0xFFFFFFFF),
        accent = Color(0xFFB8500A),
        divider = Color(0xFFD6D0C9),
        track = Color(0xFFE9E5E0),
    )
}
