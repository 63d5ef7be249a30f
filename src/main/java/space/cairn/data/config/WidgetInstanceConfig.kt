package space.cairn.data.config

import app.settings.PaletteChoice
import app.settings.RefreshCadence
import app.settings.ShadowMode
import app.settings.SurfaceMode
import app.settings.ThemeBinding
import kotlinx.serialization.Serializable

/** On-disk shape of a widget instance's config. Every field has a default, so a config
 *  missing any of them still decodes; [metricId] and [stackId] are nullable and
 *  [privacyHidden] defaults off. */
@Serializable
data class WidgetInstanceConfig(
    val surfaceMode: SurfaceMode = SurfaceMode.SOLID,
    val themeBinding: ThemeBinding = ThemeBinding.FOLLOW_SYSTEM,
    val backgroundOpacityPercent: Int = 72,
    val configVersion: Int = 0,
    val matchWallpaper: Boolean = false,
    val backgroundChoice: PaletteChoice = PaletteChoice.SLATE,
    val accentChoice: PaletteChoice = PaletteChoice.HEARTH,
    val cornerRadiusDp: Int = 22,
    val textShadow: ShadowMode = ShadowMode.AUTO,
    val refreshCadence: RefreshCadence = RefreshCadence.STANDARD,
    val fiatCode: String = "USD",
    val metricId: String? = null,
    val windowCode: String = "H24",
    val stackId: String? = null,
    val privacyHidden: Boolean = false,
)
