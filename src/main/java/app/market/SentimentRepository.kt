package app.market

import android.util.Log
import app.cache.ChartCacheDao
import app.cache.ChartCacheEntry
import app.cache.OnChainCacheDao
import app.cache.OnChainCacheEntry
import app.fetch.result.ChartCached
import app.fetch.result.ChartHost
import app.fetch.result.ChartUnavailable
import app.fetch.result.ChartWithTime
import app.fetch.result.LoadingState
import app.metrics.ChartRequest
import app.metrics.CycleStateHolder
import app.metrics.OnChainIndicator
import app.metrics.OnChainIndicator.HASH_RIBBON
import app.metrics.OnChainIndicator.MAYER
import app.metrics.OnChainIndicator.MA_200W
import app.metrics.OnChainIndicator.MVRV_Z
import app.metrics.OnChainIndicator.NUPL
import app.metrics.OnChainIndicator.PUELL
import app.metrics.OnChainIndicator.REALISED_PRICE
import app.metrics.OnChainIndicator.RESERVE_RISK
import app.metrics.OnChainIndicator.RHODL
import app.metrics.OnChainIndicator.SOPR
import java.time.Clock
import java.time.Instant
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json
import space.cairn.data.models.IndicatorChart

/**
 * Fetches the latest on-chain cycle indicators from the first source of [sourceRegistry] that
 * answers, keeps them in the Room `onchain_cache` row and publishes them as [CycleStateHolder]
 * state; indicator charts go through [loadChart] and `chart_cache`.
 */
class SentimentRepository(
    private val sourceRegistry: OnChainSourceChain,
    private val indicatorDao: OnChainCacheDao,
    private val chartDao: ChartCacheDao,
    private val json: Json,
    private val clock: Clock,
) : OnChainRepository {
    override val state = MutableStateFlow<ChartHost<CycleStateHolder>>(LoadingState)
    private val mutex = Mutex()

    override suspend fun runLocked() {
        mutex.withLock { fetchFromSources() }
    }

    private suspend fun fetchFromSources() {
        publishCachedIfStale()
        for (source in sourceRegistry.ordered) {
            try {
                val items = source.fetchLatest()
                // A source that read no indicator at all counts as failed.
                if (items.values.all { it == null }) continue
                val enriched = enrichWithCache(items)
                val instant = clock.instant()
                indicatorDao.put(enriched.toEntry(instant.toEpochMilli()))
                state.value = ChartWithTime(CycleStateHolder(enriched, instant), instant)
                return
            } catch (t: Throwable) {
                if (t is CancellationException) throw t
                Log.w("OnChainRepo", "Latest ${source::class.simpleName} failed: ${t.message}")
                continue
            }
        }
        val cached = indicatorDao.get(CACHE_KEY)
        state.value =
            if (cached != null) ChartCached(cached.toState(), Instant.ofEpochMilli(cached.fetchedAtEpochMs), "All sources failed")
            else ChartUnavailable("No sources, no cache", clock.instant())
    }

    /** Indicators the source could not read keep their last cached value. */
    private suspend fun enrichWithCache(items: Map<OnChainIndicator, Double?>): Map<OnChainIndicator, Double?> {
        val cached = indicatorDao.get(CACHE_KEY)?.toState()?.values ?: return items
        return OnChainIndicator.values().associateWith { items[it] ?: cached[it] }
    }

    /** Publishes the cached row while nothing has been published yet; it counts as fresh for 2 hours. */
    private suspend fun publishCachedIfStale() {
        if (state.value !is LoadingState) return
        val cached = indicatorDao.get(CACHE_KEY) ?: return
        val at = Instant.ofEpochMilli(cached.fetchedAtEpochMs)
        state.value =
            if (clock.millis() - cached.fetchedAtEpochMs <= 7_200_000L) ChartWithTime(cached.toState(), at)
            else ChartCached(cached.toState(), at, "Cached value past TTL")
    }

    /**
     * An indicator chart at [request]'s range from the first source that gives one with at least two
     * points, cached in `chart_cache`; else the cached chart, else unavailable.
     */
    suspend fun loadChart(
        indicator: OnChainIndicator,
        request: ChartRequest,
    ): ChartHost<IndicatorChart> {
        // The key joins indicator name and range, so one indicator cached at two ranges keeps two
        // separate entries.
        val key = "${indicator.name}|${request.range}"
        // Sources are tried in registry order, and the first usable chart returns at once, so later
        // sources are not called.
        for (source in sourceRegistry.ordered) {
            try {
                val chart = source.fetchChart(indicator, request)
                // Charts with fewer than two points are skipped without caching.
                if (chart != null && chart.points.size >= 2) {
                    val json = this.json.encodeToString(IndicatorChart.serializer(), chart)
                    chartDao.put(
                        ChartCacheEntry(
                            chart.fetchedAtEpochMs,
                            key,
                            json,
                        )
                    )
                    return ChartWithTime(chart, Instant.ofEpochMilli(chart.fetchedAtEpochMs))
                }
            } catch (t: Throwable) {
                if (t is CancellationException) throw t
                // A failing source is only logged, and the loop moves on to the next source.
                Log.w("OnChainRepo", "Chart ${source::class.simpleName}/$indicator/${request.range} failed: ${t.message}")
            }
        }
        // This is reached only when no source gave a chart with at least two points.
        val cached = chartDao.get(key)
        val chart = cached?.let {
            // A cached entry that fails to decode is treated the same as no entry.
            runCatching { json.decodeFromString(IndicatorChart.serializer(), it.json) }.getOrNull()
        }
        return if (cached != null && chart != null) {
            ChartCached(chart, Instant.ofEpochMilli(cached.fetchedAtEpochMs), "Showing last-saved chart")
        } else {
            // This carries the current clock time, because there is no fetch time to report.
            ChartUnavailable("Chart unavailable", clock.instant())
        }
    }

    private companion object {
        const val CACHE_KEY = "current"

        fun Map<OnChainIndicator, Double?>.toEntry(fetchedAtEpochMs: Long) = OnChainCacheEntry(
            CACHE_KEY, this[MVRV_Z], this[NUPL], this[MA_200W], this[MAYER], this[HASH_RIBBON], this[SOPR],
            this[RESERVE_RISK], this[REALISED_PRICE], this[PUELL], this[RHODL], fetchedAtEpochMs,
        )

        fun OnChainCacheEntry.toState() = CycleStateHolder(
            mapOf(
                MVRV_Z to mvrvZ, NUPL to nupl, MA_200W to ma200wDistance, MAYER to mayerMultiple, HASH_RIBBON to hashRibbon,
                SOPR to sopr, RESERVE_RISK to reserveRisk, REALISED_PRICE to realisedPriceUsd, PUELL to puellMultiple, RHODL to rhodlRatio,
            ),
            Instant.ofEpochMilli(fetchedAtEpochMs),
        )
    }
}

/** The indicator chart screen's names for the on-chain repository and the class that loads its charts. */
typealias MarketRepository = OnChainRepository

typealias DefaultMarketRepository = SentimentRepository
