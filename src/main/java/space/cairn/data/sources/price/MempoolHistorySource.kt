package space.cairn.data.sources.price

import app.metrics.FiatCurrency
import kotlin.coroutines.cancellation.CancellationException
import retrofit2.Retrofit

/**
 * Fetches the historical spot-price series for one [FiatCurrency] from mempool.space.
 *
 * [fetchHistory] calls [HistoricalPriceApi] and extracts the requested fiat value from
 * each [MempoolHistoryPoint]. Points where the upstream response omits the requested
 * fiat value are silently skipped. Timestamps (Unix seconds) are bucketed to whole days
 * and the result is sorted by time. A `null` return means the fetch failed.
 */
class MempoolHistorySource(
    retrofit: Retrofit,
) {
    private val api: HistoricalPriceApi = retrofit.create(HistoricalPriceApi::class.java)

    /**
     * Fetches the historical price series for [fiat].
     *
     * Returns a list of [HistoricalPricePoint] sorted by time, or `null` on failure.
     */
    suspend fun fetchHistory(fiat: FiatCurrency): List<HistoricalPricePoint>? = runCatching {
        val response = api.fetchHistoricalPrice(fiat.code.uppercase())
        // Build time-ascending list, collapsing any duplicate day buckets by keeping
        // the last value seen.
        val seen = linkedMapOf<Long, Double>()
        for (point in response.prices) {
            val value = point.priceFor(fiat) ?: continue
            // Truncates to midnight UTC, e.g. 1700000123 becomes 19675 * 86400 = 1699920000.
            val day = (point.time / 86400L) * 86400L
            // An overwrite keeps the key's first insertion slot, so map order alone is not time
            // order.
            seen[day] = value
        }
        // Sorting restores ascending time whatever order the response used.
        seen.map { (time, value) -> HistoricalPricePoint(value, time) }
            .sortedBy { it.dayEpochSec }
    }.onFailure { if (it is CancellationException) throw it }.getOrNull()
}
