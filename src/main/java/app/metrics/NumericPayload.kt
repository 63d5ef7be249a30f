package app.metrics

import java.time.Instant

/** A BTC spot price in [fiat] with its 24 h change in percent. */
data class NumericPayload(
    val fiat: FiatCurrency,
    val price: Double,
    val change24h: Double,
    val fetchedAt: Instant,
)

/** The price screens' name for the spot price. */
typealias PriceQuote = NumericPayload
