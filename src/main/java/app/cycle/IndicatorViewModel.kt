/*
 * Holds the state for one indicator's detail screen. The indicator comes from the saved-state
 * "indicatorId", and chartState is derived from the repository's cycle-state flow by picking that
 * indicator's reading. The class also keeps mutable range, loading and realised-price flows, each
 * exposed under a second name that points to the same object. Init launches a ScopeTask that
 * receives this view model.
 */
package app.cycle

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.fetch.result.ChartHost
import app.fetch.result.LoadingState
import app.flow.ScopeTask
import app.market.DefaultMarketRepository
import app.market.MarketRepository
import app.metrics.ChartRequest
import app.metrics.OnChainIndicator
import app.settings.FlowBlock
import app.flow.DeferredFlow
import app.metrics.CycleStateHolder
import space.cairn.data.models.IndicatorChart
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class IndicatorViewModel(repo: MarketRepository, savedStateHandle: SavedStateHandle) : ViewModel() {
    val repository: MarketRepository
    val indicator: OnChainIndicator
    val chartState: StateFlow<Any?>
    val timeRange: MutableStateFlow<ChartRequest>
    val timeRangeFlow: MutableStateFlow<ChartRequest>
    val loadingState: MutableStateFlow<ChartHost<IndicatorChart>>
    val loading: MutableStateFlow<ChartHost<IndicatorChart>>
    val realisedPriceEnabled: MutableStateFlow<Boolean>
    val realisedPriceFlag: MutableStateFlow<Boolean>

    init {
        repository = repo
        val indicatorId = savedStateHandle.get<String>("indicatorId")
        indicator = if (indicatorId != null) {
            // An unknown id makes valueOf throw IllegalArgumentException, which runCatching turns
            // into null. It therefore falls back to MVRV_Z, just like a missing id.
            runCatching { OnChainIndicator.valueOf(indicatorId) }.getOrNull() ?: OnChainIndicator.MVRV_Z
        } else {
            OnChainIndicator.MVRV_Z
        }
        val chartSource = DeferredFlow(FlowBlock(9, repository as DefaultMarketRepository, null))
        // chartState is null before the first emission, when the host has no value, or when no
        // reading matches indicator. The upstream stays active for 5 seconds after the last
        // subscriber leaves.
        chartState = chartSource.map { (it as ChartHost<CycleStateHolder>).value?.indicators?.firstOrNull { r -> r.indicator == indicator } }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)
        timeRange = MutableStateFlow(ChartRequest.D90)
        // timeRangeFlow is the same object as timeRange, so onRangeSelected updates are seen
        // through both names.
        timeRangeFlow = timeRange
        loadingState = MutableStateFlow(LoadingState.Loading)
        loading = loadingState
        // Starts true only when the screen shows REALISED_PRICE.
        realisedPriceEnabled = MutableStateFlow(indicator == OnChainIndicator.REALISED_PRICE)
        realisedPriceFlag = realisedPriceEnabled
        // The task runs in viewModelScope, so it is cancelled when the view model is cleared.
        viewModelScope.launch(block = ScopeTask(4, this, null))
    }

    fun onRangeSelected(range: ChartRequest) {
        timeRange.value = range
    }

    fun onTogglePrice() {
        // Flips the current flag, so two calls restore the original state.
        realisedPriceEnabled.value = !realisedPriceEnabled.value
    }
}
