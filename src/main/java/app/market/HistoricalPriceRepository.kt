package app.market

import app.cache.HistoricalPriceDao
import app.cache.HistoricalPriceEntry
import app.metrics.FiatCurrency
import java.time.Clock
import java.time.Duration
import java.time.Instant
import space.cairn.data.sources.price.MempoolHistorySource

/**
 * Fetches historical price data for a fiat currency and caches it,
 * but only when the cache is stale (24h old or more).
 */
class HistoricalPriceRepository(
    private val source: MempoolHistorySource,
    val database: HistoricalPriceDao,
    private val clock: Clock,
) {
    /**
     * Refreshes the cached history for [fiat] when it is missing or 24h old or more.
     * Returns true only if new history was fetched and stored.
     */
    suspend fun shouldRefresh(fiat: FiatCurrency): Boolean {
        val latest = database.latestDayFor(fiat.code)
        val age = clock.instant()
        // age holds the current instant. latest is in epoch seconds, and an entry exactly 24h old
        // already counts as stale because of >=.
        val needsRefresh = latest == null ||
            Duration.between(Instant.ofEpochSecond(latest), age) >= Duration.ofHours(24)
        // False covers both a fresh cache and a fetch that stored nothing.
        return if (needsRefresh) fetchAndStoreHistory(fiat) else false
    }

    suspend fun fetchAndStoreHistory(fiat: FiatCurrency): Boolean {
        val history = source.fetchHistory(fiat)
        // Null or empty history skips the write and leaves the existing cache as it is.
        if (history.isNullOrEmpty()) return false
        val entries = history.map {
            HistoricalPriceEntry(
                fiatCode = fiat.code,
                dayEpochSec = it.dayEpochSec,
                fiatPerBtc = it.fiatPerBtc,
            )
        }
        database.refresh(entries)
        return true
    }
}
