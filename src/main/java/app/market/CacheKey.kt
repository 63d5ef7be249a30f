/*
 * Pairs a fiat currency with a chart window; data-class equality makes two keys match only when
 * both fields match.
 */
package app.market

import app.metrics.ChartWindow
import app.metrics.FiatCurrency

data class CacheKey(
    val fiat: FiatCurrency,
    val window: ChartWindow,
)
