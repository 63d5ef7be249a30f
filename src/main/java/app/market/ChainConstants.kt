package app.market

import app.metrics.FiatCurrency

/**
 * The BTC spot price repository ([PriceCacheRepository]) as the price worker and the screens take
 * it: the [PriceRepository] members and the fetch of several currencies at once.
 */
interface ChainConstants : PriceRepository {
    suspend fun fetchPrices(fiats: Set<FiatCurrency>)

    companion object {
        /** A cached price up to five minutes old counts as fresh. */
        const val CACHE_TTL_MS = 5 * 60 * 1000L
    }
}
