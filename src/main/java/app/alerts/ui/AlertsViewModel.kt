/*
 * Holds the alert repository and turns the stacks flow into state the screen can read.
 */
package app.alerts.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.market.AlertRepository
import app.market.BlockConstants
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn

class AlertsViewModel(
    val alertRepo: AlertRepository,
    stackRepo: BlockConstants
) : ViewModel() {

    /**
     * Collects only while subscribed, plus 5 s after the last subscriber leaves; the value is
     * empty until the first emission.
     */
    val alertsState = stackRepo.stacks
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())
}
