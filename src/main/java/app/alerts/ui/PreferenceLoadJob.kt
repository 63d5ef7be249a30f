/*
 * Writes the quiet-hours on/off flag through the view model's preferences repository when run.
 */
package app.alerts.ui

class PreferenceLoadJob(
  private val viewModel: AlertsViewModel2,
  private val enabled: Boolean,
) {
  suspend fun run() {
    viewModel.preferences.setQuietHoursEnabled(enabled)
  }
}
