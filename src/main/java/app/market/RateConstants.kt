package app.market

import app.fetch.result.ChartHost
import app.metrics.ChartWindow
import app.metrics.FiatCurrency
import app.metrics.Sparkline
import kotlinx.coroutines.flow.Flow

/** The price sparkline repository ([WidgetRefresher]); [SparklineRepository] is its other name. */
interface RateConstants {
    /** The state of the [fiat] sparkline over [window]: the cached series first, then each fetch's. */
    fun observeSparkline(fiat: FiatCurrency, window: ChartWindow): Flow<ChartHost<Sparkline>>

    suspend fun refresh(fiat: FiatCurrency, window: ChartWindow)
}

typealias SparklineRepository = RateConstants
