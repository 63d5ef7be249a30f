package app.market

import app.fetch.result.ChartHost
import app.metrics.FiatCurrency
import app.metrics.NumericPayload
import kotlinx.coroutines.flow.Flow

/** The BTC spot price repository ([PriceCacheRepository]); [PriceRepository] is its other name. */
interface ChainConstants {
    /** The state of [fiat]'s price: the cached row first, then each fetch's outcome. */
    fun observePrice(fiat: FiatCurrency): Flow<ChartHost<NumericPayload>>

    suspend fun fetchPrice(fiat: FiatCurrency)

    suspend fun fetchPrices(fiats: Set<FiatCurrency>)

    companion object {
        /** A cached price up to five minutes old counts as fresh. */
        const val CACHE_TTL_MS = 5 * 60 * 1000L
    }
}

typealias PriceRepository = ChainConstants
