package app.flow

import app.cycle.IndicatorViewModel
import app.fetch.result.LoadingState
import app.market.DefaultMarketRepository
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/**
 * The block the chart screen's view model launches ([kind] 4, the only one held here): loads the
 * indicator's chart again at every range, dropping a load still running for the previous range.
 */
class ScopeTask(
    val kind: Int,
    private val viewModel: IndicatorViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = with(viewModel) {
        timeRange.collectLatest { range ->
            loadingState.value = LoadingState
            loadingState.value = (repository as DefaultMarketRepository).loadChart(indicator, range)
        }
    }
}
