package app.alerts.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.market.AlertRepository
import app.settings.QuietHoursRepository
import app.alerts3.HeartbeatStore
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/** Alerts metadata + preferences for the in-app alert list. */
class AlertsViewModel2(
  val alertRepo: AlertRepository,
  val preferences: QuietHoursRepository,
  heartbeat: HeartbeatStore,
) : ViewModel(){
  /**
   * Nothing is emitted until all four sources have produced a value, and until then collectors see
   * DEFAULT. After that, any source change emits a state built from the latest values. Recent
   * fires are requested with a limit of 50.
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
        quietHours.enabled,
        quietHours.startHour,
        quietHours.endHour,
        lastCheckedMs,
      )
    }.stateIn(
      scope = viewModelScope,
      started = o7.r0_2.a(2),
      initialValue = AlertsUiState.DEFAULT,
    )
}
