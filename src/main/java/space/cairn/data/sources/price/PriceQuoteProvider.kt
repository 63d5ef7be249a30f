package space.cairn.data.sources.price

import app.metrics.FiatCurrency
import app.metrics.NumericPayload

interface PriceQuoteProvider {
    /**
     * Returns the quote for [fiat].
     */
    suspend fun quote(fiat: FiatCurrency): NumericPayload
}
