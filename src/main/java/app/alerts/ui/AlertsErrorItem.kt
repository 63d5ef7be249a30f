package app.alerts.ui

// The alerts list's error item, which came in one file with the More list's button labels
// (ActionButtonsContent.kt); it waits out of the build with the alerts screen.

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.alerts.components.AlertsErrorBanner

@Composable
fun LazyItemScope.AlertsErrorItem(uiState: State<AlertsUiState>) {
    AlertsErrorBanner(uiState.value.error)
}
