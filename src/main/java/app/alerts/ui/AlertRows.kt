package app.alerts.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Card
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.format.TextFormats
import app.market.AlertFire
import app.theme.AppColors
import app.theme.AppTypography
import app.theme.ThemeColors
import java.time.Instant
import space.cairn.domain.alerts.AlertRule

// The rows of the alerts list (NavigationLambda opcode 3).

/** How many rules are on, and when the alerts were last checked. */
@Composable
fun SummaryItem(uiState: AlertsUiState) {
    Column(Modifier.padding(horizontal = 4.dp)) {
        val on = uiState.rules.count { it.isActive }
        Text("$on of ${uiState.rules.size} alerts on", color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.titleMedium)
        val checked = if (uiState.lastCheckedMs == 0L) "Not checked yet"
        else "Last checked " + TextFormats.formatAgo(Instant.ofEpochMilli(uiState.lastCheckedMs))
        Text(checked, color = AppColors.textMuted, style = MaterialTheme.typography.bodySmall)
    }
}

/** One rule: its label, a switch that turns it on or off, and "✕" to delete it. */
@Composable
fun RuleRow(rule: AlertRule, viewModel: AlertsViewModel2) {
    Card(Modifier.fillMaxWidth()) {
        Row(
            Modifier.toggleable(rule.isActive) { viewModel.setEnabled(rule.id, it) }.padding(start = 14.dp, end = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(rule.label, Modifier.weight(1f), MaterialTheme.colorScheme.onSurface, style = AppTypography.Default.rowTitle)
            Switch(rule.isActive, null)
            IconButton(ActionRunner(1, viewModel, rule)) {
                Text("✕", color = ThemeColors.ACCENT, fontWeight = FontWeight.Normal)
            }
        }
    }
}

/** One fire of a rule: the rule's label, what was seen, and how long ago. */
@Composable
fun HistoryRow(fire: AlertFire) {
    Row(Modifier.padding(horizontal = 14.dp, vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            // The engine records each fire under its rule's label.
            Text(fire.ruleId, color = MaterialTheme.colorScheme.onSurface, style = AppTypography.Default.rowTitle)
            if (fire.observedValue.isNotBlank()) {
                Text(fire.observedValue, color = AppColors.muted, style = MaterialTheme.typography.bodySmall)
            }
        }
        val timeText = TextFormats.formatAgo(Instant.ofEpochMilli(fire.firedAtEpochMs), TextFormats.AgoStyle.INLINE)
        Text(timeText, color = AppColors.muted, style = MaterialTheme.typography.labelSmall)
    }
}
