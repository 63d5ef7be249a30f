package app.metrics

import java.time.Instant

/** A BTC spot price in [fiat] with its 24 h change in percent. */
data class NumericPayload(
    val fiat: FiatCurrency,
    val price: Double,
    val change24h: Double,
    val fetchedAt: Instant,
) {
    /** The 24 h change, under the name the price screens read. */
    val changePercent: Double get() = change24h
}

/** The price screens' name for the spot price. */
typealias PriceQuote = NumericPayload
