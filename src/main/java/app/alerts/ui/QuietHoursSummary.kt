package app.alerts.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import java.util.Locale

/**
 * Card content for the quiet-hours setting: the "Quiet hours" title, a summary line
 * (the hour range, or "Off") and the switch that toggles it.
 */
class QuietHoursSummary(
    val criticalOnly: Boolean,
    val onCheckedChange: (Boolean) -> Unit,
    val startHour: Int,
    val endHour: Int,
) {
    /**
     * Renders the card from the four constructor values on every call. The class keeps no state,
     * so the summary and the switch change only when a new instance arrives with new values.
     */
    @Composable
    fun Content(receiver: ColumnScope) {
        // Outer row: text column on the left, switch on the right
        val paddedModifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 14.dp)
        val centerVertically = Alignment.CenterVertically
        Row(paddedModifier, verticalAlignment = centerVertically) {
        // Weighted column holding the title and the summary line
        Column(Modifier.weight(1.0f)) {
        val titleStyle = MaterialTheme.typography.titleMedium
        Text("Quiet hours", color = MaterialTheme.colorScheme.onSurface, style = titleStyle)
        // Locale.ENGLISH keeps ASCII digits whatever the device locale. For example, startHour 22
        // and endHour 7 give "22:00–07:00 · critical only". Hours are printed as given, with no
        // range check.
        val summary =
            if (criticalOnly) String.format(Locale.ENGLISH, "%02d:00–%02d:00 · critical only", startHour, endHour)
            else "Off"
        val summaryStyle = MaterialTheme.typography.bodySmall
        Text(summary, color = AppColors.muted, style = summaryStyle)
        }
        val switchColors = SwitchDefaults.colors(checkedThumbColor = AppColors.onAccent, checkedTrackColor = AppColors.accent)
        Switch(criticalOnly, onCheckedChange, colors = switchColors)
        }
    }
}
