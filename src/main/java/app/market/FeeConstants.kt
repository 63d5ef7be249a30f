package app.market

import app.fetch.result.ChartHost
import app.metrics.Ratio
import kotlinx.coroutines.flow.StateFlow

/** The BTC ratio repository, gold / S&P 500 / M2 ([PriceRefresher]); [RatioSource] is its other name. */
interface FeeConstants {
    val state: StateFlow<ChartHost<Ratio>>

    /** Fetches every asset leg and publishes the ratios as fresh. */
    suspend fun fetchFresh()

    /** Fetches every asset leg and publishes the ratios as cached prices. */
    suspend fun fetchCached()
}

typealias RatioSource = FeeConstants
