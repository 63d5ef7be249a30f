package app.metrics

import java.time.Instant

/** Series of [points] in [fiat] over the selected [window]. */
data class Sparkline(
    val fiat: FiatCurrency,
    val window: ChartWindow,
    val points: List<Point>,
    val fetchedAt: Instant
)

/** The price screens' name for the price history. */
typealias PriceHistory = Sparkline
