package app.alerts3

import app.alerts2.AlertType
import app.market.AlertRepository
import app.widget.ProgressState

class AlertChecker(
    val foregroundTracker: ForegroundTracker,
    val pinnedWidgets: WidgetActiveChecker,
    val alertRepo: AlertRepository,
) {
    /**
     * True when the app is in the foreground, the widget is pinned, or alerts exist for [trigger].
     * Any failure counts as true.
     */
    suspend fun checkForegroundAlert(trigger: ProgressState): Boolean {
        return try {
            when {
                // The repository is queried only when neither foreground state nor a pinned widget
                // settles it.
                foregroundTracker.inForeground -> true
                pinnedWidgets.hasActiveWidgets(trigger) -> true
                else -> hasAlertsForTrigger(trigger)
            }
        } catch (e: Throwable) {
            true
        }
    }

    /**
     * Errors read as no stack alert here, the opposite of checkForegroundAlert.
     */
    suspend fun hasStackAlert(): Boolean {
        return try {
            alertRepo.listEnabledRules(AlertType.STACK).isNotEmpty()
        } catch (e: Throwable) {
            false
        }
    }

    suspend fun hasAlertsForTrigger(trigger: ProgressState): Boolean {
        val types = when (trigger) {
            ProgressState.PRICE -> listOf(AlertType.PRICE)
            ProgressState.NETWORK -> listOf(AlertType.FEE, AlertType.NETWORK)
            ProgressState.ONCHAIN -> listOf(AlertType.ONCHAIN)
            ProgressState.STACK -> listOf(AlertType.STACK)
            ProgressState.LIGHTNING_WALLET -> listOf(AlertType.LIGHTNING)
            else -> emptyList()
        }
        // Unmapped triggers report no alerts without touching the repository.
        if (types.isEmpty()) return false
        // Stops at the first type with enabled rules; NETWORK checks FEE before NETWORK.
        return types.any { alertRepo.listEnabledRules(it).isNotEmpty() }
    }

    companion object
}
