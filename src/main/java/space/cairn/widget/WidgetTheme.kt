/*
 * Builds the look of one widget instance from its stored config and the device configuration.
 * WidgetTheme.create loads the config, upgrades it to version 1 if needed, then works out dark
 * mode, background opacity, a palette (blended for tinted surfaces) and a font-scale clamp, in
 * that order, because the opacity feeds the palette blend. Instances come from create, since the
 * constructor is internal. The composables in WidgetViews read the result through
 * LocalWidgetTheme.
 */
package space.cairn.widget

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import androidx.glance.appwidget.GlanceAppWidgetManager
import app.settings.SurfaceMode
import app.settings.ThemeBinding
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.glance.GlanceId
import app.entry.ComponentEntryPoint as AppComponent
import app.widget.WidgetEntryPoint
import palette.WidgetColors
import palette.WidgetPalettes
import space.cairn.data.config.WidgetInstanceConfig

/**
 * Opacity runs from 0 to 1, and fontScaleClamp is a multiplier of at most 1 that renderText and
 * unitSuffix apply to every font size.
 */
data class WidgetTheme internal constructor(
    val mode: SurfaceMode,
    val dark: Boolean,
    val opacity: Float,
    val colors: WidgetColors,
    val cornerRadiusDp: Int,
    val config: WidgetInstanceConfig,
    val fontScaleClamp: Float,
) {
    companion object {
        suspend fun create(context: Context, id: GlanceId): WidgetTheme {
            val ep = WidgetEntryPoint.entryPointFor(context)
            // The repository is keyed by the integer app widget id, not by the GlanceId.
            val glanceId = GlanceAppWidgetManager(context).getAppWidgetId(id)
            val loader = (ep as AppComponent).widgetConfigRepositoryProvider.get()
            var config = loader.loadConfig(glanceId)
            // Configs below version 1 take surface mode and opacity from the transparent-widgets
            // preference and are saved back as version 1, so this runs once per widget.
            if (config.configVersion < 1) {
                val transparent = ep.widgetPreferencesProvider.get().readTransparentWidgets()
                config = config.copy(
                    surfaceMode = if (transparent) SurfaceMode.TINTED else SurfaceMode.SOLID,
                    backgroundOpacityPercent = if (transparent) 72 else config.backgroundOpacityPercent,
                    matchWallpaper = false,
                    configVersion = 1,
                )
                ep.widgetConfigRepositoryProvider.get().saveConfig(glanceId, config)
            }
            // SOLID is always dark whatever the theme binding; otherwise a forced binding wins,
            // and only the follow-system case reads the night-mode bits of uiMode.
            val dark = when {
                config.surfaceMode == SurfaceMode.SOLID -> true
                config.themeBinding == ThemeBinding.FORCE_DARK -> true
                config.themeBinding == ThemeBinding.FORCE_LIGHT -> false
                else -> (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                    Configuration.UI_MODE_NIGHT_YES
            }
            val opacity = when (config.surfaceMode) {
                SurfaceMode.SOLID -> 1f
                // A stored 30 gives 0.5 because of the floor, 72 gives 0.72, and 120 gives 1.0.
                SurfaceMode.TINTED -> config.backgroundOpacityPercent.coerceIn(50, 100) / 100f
                SurfaceMode.MINIMAL -> 0f
            }
            var colours = if (dark) WidgetPalettes.dark else WidgetPalettes.light
            if (config.surfaceMode == SurfaceMode.TINTED) {
                // The lower the opacity, the more the secondary and muted content
                // colours are pulled toward the primary content colour.
                val surfaceColour = colours.content
                // Opacity 1 gives factor 0, and the blend is skipped; 0.72 gives 0.56, so the
                // weights are 0.28 and 0.392; 0.5 or lower gives factor 1, so the weights are 0.5
                // and 0.7.
                val tintFactor = ((1f - opacity) / 0.5f).coerceIn(0f, 1f)
                if (tintFactor != 0f) {
                    val accentWeight = 0.5f * tintFactor
                    val textWeight = 0.7f * tintFactor
                    colours = colours.copy(
                        contentSecondary = lerp(colours.contentSecondary, surfaceColour, accentWeight),
                        contentMuted = lerp(colours.contentMuted, surfaceColour, textWeight),
                    )
                }
                // Optionally blend the background colours toward the system neutral palette.
                if (config.matchWallpaper && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // These system palette colours exist only from API 31, which the check above
                    // guarantees; if the lookup throws, runCatching yields null and the colours
                    // stay unchanged.
                    val neutralArgb = if (dark) android.R.color.system_neutral2_800 else android.R.color.system_neutral1_100
                    val themeNeutral = runCatching {
                        Color(context.getColor(neutralArgb))
                    }.getOrNull()
                    if (themeNeutral != null) {
                        // Each background is moved 20% of the way toward the neutral colour.
                        val neutralWeight = 0.2f
                        colours = colours.copy(
                            background = lerp(colours.background, themeNeutral, neutralWeight),
                            backgroundVariant = lerp(colours.backgroundVariant, themeNeutral, neutralWeight),
                        )
                    }
                }
            }
            // Keeps the effective text scale (system fontScale times clamp) at most 1.15, with the
            // 0.01 floor avoiding a division by zero: fontScale 1.0 gives 1.15, capped to 1;
            // fontScale 1.3 gives about 0.885; fontScale 2.0 gives 0.575.
            val clamp = (1.15f / context.resources.configuration.fontScale.coerceAtLeast(0.01f)).coerceAtMost(1f)
            return WidgetTheme(config.surfaceMode, dark, opacity, colours,
                config.cornerRadiusDp, config, clamp)
        }
    }
}
