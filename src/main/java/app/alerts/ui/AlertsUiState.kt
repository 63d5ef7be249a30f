/*
 * Immutable snapshot of the alert screen: rules, recent fires, quiet-hour settings and the last
 * check time.
 */
package app.alerts.ui

import app.market.AlertFire
import space.cairn.domain.alerts.AlertRule

data class AlertsUiState(
  val rules: List<AlertRule>,
  val recentFires: List<AlertFire>,
  val quietHoursEnabled: Boolean,
  val quietStartHour: Int,
  val quietEndHour: Int,
  val lastCheckedMs: Long,
) {
  companion object {
    /**
     * Shown before any data arrives: quiet hours on from 22 to 7 and lastCheckedMs 0.
     */
    val DEFAULT =
      AlertsUiState(emptyList(), emptyList(), true, 22, 7, 0)
  }
}
