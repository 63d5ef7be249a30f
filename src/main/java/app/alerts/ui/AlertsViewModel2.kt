/*
 * Combines four flows into one AlertsUiState stream for the alert list. It forwards toggle
 * requests to the repositories through small job objects launched in viewModelScope. combine emits
 * only after every source has emitted once, so until then collectors see AlertsUiState.DEFAULT.
 */
package app.alerts.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.market.AlertRepository
import app.settings.QuietHoursRepository
import app.alerts3.HeartbeatStore
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** Alerts metadata + preferences for the in-app alert list. */
class AlertsViewModel2(
  val alertRepo: AlertRepository,
  val preferences: QuietHoursRepository,
  heartbeat: HeartbeatStore,
) : ViewModel(){
  /**
   * WhileSubscribed(5_000) keeps the sources collected for five seconds after the last collector
   * leaves, so a short gap such as a configuration change does not restart them. The latest value
   * stays cached for the next collector.
   */
  val uiState: StateFlow<AlertsUiState> =
    combine(
      alertRepo.observeRules(),
      alertRepo.observeRecentFires(50),
      preferences.quietHours,
      heartbeat.observeLastChecked(),
    ) { rules, recentFires, quietHours, lastCheckedMs ->
      AlertsUiState(
        rules,
        recentFires,
        quietHours.quietHoursEnabled,
        quietHours.quietStartHour,
        quietHours.quietEndHour,
        lastCheckedMs,
      )
    }.stateIn(
      scope = viewModelScope,
      started = SharingStarted.WhileSubscribed(5_000),
      initialValue = AlertsUiState.DEFAULT,
    )

  /** Turns quiet hours on or off ([PreferenceLoadJob]); the hours stay as they are. */
  fun setQuietHoursEnabled(enabled: Boolean) {
    // Fire and forget: the call returns before the preference is written, and the change reaches
    // the UI only when preferences.quietHours emits again.
    viewModelScope.launch { PreferenceLoadJob(this@AlertsViewModel2, enabled).run() }
  }

  /** Turns one rule on or off ([UpdateAlertJob]). */
  fun setEnabled(ruleId: String, enabled: Boolean) {
    // Not awaited either; the updated rule shows up through observeRules.
    viewModelScope.launch { UpdateAlertJob(this@AlertsViewModel2, ruleId, enabled).run() }
  }
}
