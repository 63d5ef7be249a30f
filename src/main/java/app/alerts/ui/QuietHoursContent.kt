/*
 * Builds the alert rules list. AlertRulesContent sets up a padded, evenly spaced LazyColumn and
 * fills it through alertRuleItems. QuietHoursItem is a list row that reads the quiet-hours fields
 * from the UI state and passes toggles back to the view model.
 */
package app.alerts.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.alerts.NavigationLambda
import app.alerts.components.QuietHoursCard

@Composable
fun LazyItemScope.QuietHoursItem(viewModel: AlertsViewModel2, uiState: State<AlertsUiState>) {
    // The only callback given is setQuietHoursEnabled; the start and end hours go in as plain
    // values.
    QuietHoursCard(
        uiState.value.quietHoursEnabled,
        uiState.value.quietStartHour,
        uiState.value.quietEndHour,
        viewModel::setQuietHoursEnabled
    )
}

@Composable
fun AlertRulesContent(
    padding: PaddingValues,
    uiState: State<AlertsUiState>,
    viewModel: AlertsViewModel2
) {
    // The scaffold padding applies first, then 16 dp on each side; items sit 12 dp apart, with 12
    // dp above and below.
    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp),
        contentPadding = PaddingValues(vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        alertRuleItems(uiState, viewModel)
    }
}

/** The alerts list's rows (NavigationLambda opcode 3). */
fun LazyListScope.alertRuleItems(uiState: State<AlertsUiState>, viewModel: AlertsViewModel2) {
    NavigationLambda(3, uiState, viewModel).invoke(this)
}
