/*
 * Exposes the cycle data to the screen as a StateFlow of load states, built once per view model
 * from the injected repository.
 */
package app.cycle

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.fetch.result.ChartHost
import app.fetch.result.LoadingState
import app.flow.DeferredFlow
import app.market.SentimentRepository
import app.market.YCompanionHolder
import app.metrics.CycleStateHolder
import app.settings.StackOperationContinuation

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class CycleViewModel @Inject constructor(
    repo: YCompanionHolder
) : ViewModel() {

    /**
     * The flow starts as LoadingState and keeps its upstream alive for 5 seconds after the last
     * collector leaves, so a quick configuration change reuses the running work.
     */
    val state: StateFlow<ChartHost<CycleStateHolder>> =
        DeferredFlow(StackOperationContinuation(9, repo as SentimentRepository, null))
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), LoadingState) as StateFlow<ChartHost<CycleStateHolder>>
}
