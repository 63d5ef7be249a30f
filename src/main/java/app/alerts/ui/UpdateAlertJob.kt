/*
 * Sets one rule's enabled flag through the view model's alert repository when run.
 */
package app.alerts.ui

class UpdateAlertJob(
  private val viewModel: AlertsViewModel2,
  private val alertId: String,
  private val enabled: Boolean,
) {
  suspend fun run() {
    viewModel.alertRepo.setEnabled(alertId, enabled)
  }
}
