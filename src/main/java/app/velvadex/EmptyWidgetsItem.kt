/*
 * Shared Compose pieces for the widget settings screen: a placeholder message for when nothing is
 * pinned, a labelled switch row tinted from ThemeColors, and the theme choices paired with display
 * labels for the picker.
 */
package app.velvadex

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.settings.ThemeBinding
import app.theme.ThemeColors

@Composable
fun EmptyWidgetsItem() {
    Text(
        text = "No widgets pinned yet. Add one from your homescreen, then come back to style it.",
        color = ThemeColors.Text,
        style = MaterialTheme.typography.bodyMedium,
    )
}

@Composable
fun ControlSwitchRow(
    label: String,
    checked: Boolean,
    enabled: Boolean,
    onChange: (Boolean) -> Unit,
) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(
            label,
            color = ThemeColors.Text,
            style = MaterialTheme.typography.bodyMedium,
        )
        // The weighted spacer takes all leftover width, pushing the switch to the row's right
        // edge.
        Spacer(Modifier.weight(1f))
        // When enabled is false the switch is drawn disabled and taps do not reach onChange.
        Switch(
            checked = checked,
            onCheckedChange = onChange,
            enabled = enabled,
            colors = SwitchDefaults.colors(
                checkedThumbColor = ThemeColors.Background,
                checkedTrackColor = ThemeColors.Accent,
                uncheckedThumbColor = ThemeColors.Text,
                uncheckedTrackColor = ThemeColors.Background,
                uncheckedBorderColor = ThemeColors.Muted,
            ),
        )
    }
}

/**
 * Labels are picked by enum position, so reordering ThemeBinding changes which label each entry
 * gets; a fourth entry would throw when this top-level value is first initialized.
 */
val ThemeOptions = ThemeBinding.entries.map {
    it to when (it.ordinal) {
        0 -> "System"
        1 -> "Dark"
        2 -> "Light"
        else -> throw NoWhenBranchMatchedException()
    }
}
