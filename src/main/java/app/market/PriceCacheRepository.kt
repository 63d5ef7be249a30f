package app.market

import app.cache.PriceCacheDao
import app.cache.PriceCacheEntry
import app.fetch.result.ChartCached
import app.fetch.result.ChartHost
import app.fetch.result.ChartUnavailable
import app.fetch.result.ChartWithTime
import app.metrics.FiatCurrency
import app.metrics.NumericPayload
import java.time.Clock
import java.time.Instant
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Price repository that fetches prices from a [PriceSourceChain] and caches
 * the result in the Room `price_cache` table ([app.cache.PriceCacheEntry]).
 *
 * **Fetch policy:** staleness is determined at query time against [ChainConstants.CACHE_TTL_MS].
 * Each fetched entry is timestamped via [app.cache.PriceCacheEntry.fetchedAtEpochMs].
 *
 * Sources are tried in order. On success, the cache row is updated. On failure,
 * the last cached row (if any) is emitted as stale.
 */
class PriceCacheRepository(
    private val sources: PriceSourceChain,
    private val cache: PriceCacheDao,
    private val clock: Clock,
) : ChainConstants {

    /**
     * Latest state per currency. Entries are replaced but never removed, so collectors always see
     * the last known state.
     */
    private val cacheFlow =
        MutableStateFlow<Map<FiatCurrency, ChartHost<NumericPayload>>>(emptyMap())

    /**
     * Serialises loads so two fetches never write the cache or flow at once. The Mutex is not
     * reentrant, so loadPrice must not call fetchPrice.
     */
    private val fetchMutex = Mutex()

    override fun observePrice(fiat: FiatCurrency): Flow<ChartHost<NumericPayload>> =
        flow {
            // This only seeds from the database and never queries the sources. A currency with no
            // cached row emits nothing until a fetch runs.
            updateCacheEntry(fiat)
            emitAll(cacheFlow.mapNotNull { statusMap -> statusMap[fiat] })
        }

    override suspend fun fetchPrice(fiat: FiatCurrency) {
        fetchMutex.withLock {
            loadPrice(fiat)
        }
    }

    override suspend fun fetchPrices(fiats: Set<FiatCurrency>) {
        // The lock is held for the whole set, so one slow source delays every other caller.
        fetchMutex.withLock {
            for (fiat in fiats) {
                loadPrice(fiat)
            }
        }
    }

    /**
     * Seeds [cacheFlow] from the cache, then tries each source in the chain. On first
     * success, writes the result to the cache and emits it. If all sources fail, emits
     * the last-known cached value (if any) as stale status.
     */
    private suspend fun loadPrice(fiat: FiatCurrency) {
        updateCacheEntry(fiat)
        for (source in sources.ordered) {
            try {
                val payload = source.quote(fiat)
                // Sanity check: reject zero, negative, NaN, or infinite prices
                if (payload.price.isInfinite() || payload.price.isNaN() || payload.price <= 0.0) {
                    // A rejected value moves on to the next source and leaves the cache unchanged.
                    continue
                }
                // Persist to cache
                val entry = PriceCacheEntry(
                    fiatCode = payload.fiat.code,
                    amount = payload.price,
                    change24hPercent = payload.change24h,
                    fetchedAtEpochMs = payload.fetchedAt.toEpochMilli(),
                )
                // If the write throws, the catch below moves on to the next source without
                // emitting.
                cache.upsertPrice(entry)
                // Emit success for this fiat only
                cacheFlow.update { current -> current + (fiat to ChartWithTime(payload, clock.instant())) }
                return
            } catch (e: CancellationException) {
                throw e
            } catch (_: Throwable) {
                // Fall through to next source
            }
        }
        // All sources failed — emit stale (or no data) for this fiat only
        val cached = queryCacheEntry(fiat)
        val now = clock.instant()
        val status = if (cached != null) {
            ChartCached(
                cached.toPayload(),
                Instant.ofEpochMilli(cached.fetchedAtEpochMs),
                "All sources failed",
            )
        } else {
            ChartUnavailable("No sources available, no cache", now)
        }
        cacheFlow.update { current -> current + (fiat to status) }
    }

    /**
     * Checks whether an entry is already in [cacheFlow] for [fiat]. If not,
     * queries the Room cache and seeds [cacheFlow] with the appropriate
     * sealed [ChartHost] state for that currency only.
     */
    private suspend fun updateCacheEntry(fiat: FiatCurrency) {
        // Once any state exists it is kept, so later TTL expiry is not re-evaluated here.
        if (cacheFlow.value[fiat] != null) return // already cached for this fiat

        val entry = queryCacheEntry(fiat)
        if (entry == null) return

        // An age exactly equal to CACHE_TTL_MS still counts as fresh.
        val isFresh = clock.millis() - entry.fetchedAtEpochMs <= ChainConstants.CACHE_TTL_MS
        val fetchedAt = Instant.ofEpochMilli(entry.fetchedAtEpochMs)
        cacheFlow.update { current ->
            if (current[fiat] != null) return@update current
            val status = if (isFresh) {
                ChartWithTime(
                    entry.toPayload(),
                    fetchedAt,
                )
            } else {
                ChartCached(
                    entry.toPayload(),
                    fetchedAt,
                    "Cached value past TTL",
                )
            }
            current + (fiat to status)
        }
    }

    private suspend fun queryCacheEntry(fiat: FiatCurrency): PriceCacheEntry? =
        cache.queryPrice(fiat.code)
}

/** The cached row as a quote; the rows hold only the codes this repository wrote. */
private fun PriceCacheEntry.toPayload(): NumericPayload =
    NumericPayload(FiatCurrency.valueOf(fiatCode), amount, change24hPercent, Instant.ofEpochMilli(fetchedAtEpochMs))
