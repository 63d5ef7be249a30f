package app.market

import app.fetch.result.ChartHost
import app.metrics.FiatCurrency
import app.metrics.NumericPayload
import kotlinx.coroutines.flow.Flow

/**
 * The spot-price repository; here only the members the stack repository calls.
 */
interface PriceRepository {
    fun observePrice(fiat: FiatCurrency): Flow<ChartHost<NumericPayload>>

    suspend fun fetchPrice(fiat: FiatCurrency)
}
