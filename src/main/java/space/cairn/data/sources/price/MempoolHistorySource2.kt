/*
 * Builds a Sparkline for one fiat currency and window from prices fetched through
 * HistoricalPriceApi. Entries with no price for that currency, or older than a clock-based cutoff,
 * are dropped, and the rest are sorted oldest first and stamped with the clock's current time.
 */
package space.cairn.data.sources.price

import app.metrics.ChartWindow
import app.metrics.FiatCurrency
import app.metrics.Point
import app.metrics.Sparkline
import retrofit2.Retrofit
import java.time.Clock
import java.time.Instant

/** Mempool historical-price source. */
class MempoolHistorySource2(
    retrofit: Retrofit,
    private val clock: Clock
) : SparklineProvider {
    private val api: HistoricalPriceApi = retrofit.create(HistoricalPriceApi::class.java)

    override suspend fun convert(fiat: FiatCurrency, window: ChartWindow): Sparkline {
        val response = api.fetchHistoricalPrice(fiat.code.uppercase())
        // Points older than the chosen window are dropped.
        val cutoff = Instant.now(clock).epochSecond - when (window) {
            // Window lengths are in seconds: Week is 7 × 24 × 3600 = 604800, and Month is a fixed
            // 30 days.
            ChartWindow.H24 -> 24L * 3600
            ChartWindow.Week -> 7L * 24 * 3600
            ChartWindow.Month -> 30L * 24 * 3600
            ChartWindow.Year -> 365L * 24 * 3600
        }

        return Sparkline(
            fiat,
            window,
            response.prices
                .mapNotNull { entry ->
                    val value = entry.priceFor(fiat) ?: return@mapNotNull null
                    // The strict comparison keeps an entry whose time equals the cutoff exactly.
                    if (entry.time < cutoff) return@mapNotNull null
                    Point(
                        timestamp = Instant.ofEpochSecond(entry.time),
                        amount = value,
                    )
                }
                .sortedBy { it.timestamp },
            Instant.now(clock)
        )
    }
}
