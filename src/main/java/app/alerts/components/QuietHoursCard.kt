package app.alerts.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.alerts.ui.QuietHoursSummary

/**
 * The quiet-hours card of the alerts list: during the hours from [startHour] to [endHour] only
 * critical alerts make a sound. Only [enabled] can be changed here.
 */
@Composable
fun QuietHoursCard(enabled: Boolean, startHour: Int, endHour: Int, onEnabledChange: (Boolean) -> Unit) {
    Card(Modifier.fillMaxWidth()) { QuietHoursSummary(enabled, onEnabledChange, startHour, endHour).Content(this) }
}
