/*
 * Chooses one control from mode and renders it from the current config snapshot. Every interaction
 * is forwarded to the view model, which saves the change and redraws the widget; the new value
 * returns here through config and recomposes the control.
 */
package app.velvadex

import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import kotlin.math.roundToInt
import space.cairn.data.config.WidgetInstanceConfig
import app.theme.ThemeColors

/**
 * Body of the per-widget config controls: [mode] 0 shows the theme picker,
 * 1 the background opacity slider and anything else the match-wallpaper switch.
 * Each control hands its change to the [WidgetConfigViewModel].
 */
@Composable
fun WidgetConfigContent(
    mode: Int,
    viewModel: WidgetConfigViewModel,
    enabled: Boolean,
    config: State<WidgetInstanceConfig>,
) {
    when (mode) {
        0 -> {
            ThemeBindingPicker(
                options = ThemeOptions,
                current = config.value.themeBinding,
                enabled = enabled,
                onChange = viewModel::setThemeBinding,
            )
        }
        1 -> {
            // The range matches the 50 to 100 clamp in SizeUpdate. Every drag step launches its
            // own update, e.g. 72.6 rounds to 73 and is stored as backgroundOpacityPercent.
            Slider(
                value = config.value.backgroundOpacityPercent.toFloat(),
                valueRange = 50f..100f,
                enabled = enabled,
                colors = SliderDefaults.colors(
                    thumbColor = ThemeColors.Accent,
                    activeTrackColor = ThemeColors.Accent,
                    inactiveTrackColor = ThemeColors.Muted,
                ),
                onValueChange = { viewModel.launchUpdate(SizeUpdate(it.roundToInt())) },
            )
        }
        else -> {
            // The label reflects the saved state, so it only flips once the stored config comes
            // back updated.
            ControlSwitchRow(
                label = if (config.value.matchWallpaper) "On" else "Off",
                checked = config.value.matchWallpaper,
                enabled = enabled,
                onChange = viewModel::setMatchWallpaper,
            )
        }
    }
}
