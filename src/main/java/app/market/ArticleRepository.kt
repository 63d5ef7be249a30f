package app.market

import app.cache.SparklineCacheDao
import app.fetch.result.ChartCached
import app.fetch.result.ChartHost
import app.fetch.result.ChartUnavailable
import app.fetch.result.ChartWithTime
import app.metrics.ChartWindow
import app.metrics.FiatCurrency
import space.cairn.data.cache.SparklineMappers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.time.Clock
import java.time.Instant

class ArticleRepository(
  private val sources: SparklineSourceChain,
  private val localStore: SparklineCacheDao,
  private val json: JsonCodec,
  private val clock: Clock,
) : SparklineRepository {
  private val state =
    MutableStateFlow(mapOf<CacheKey, ChartHost>())
  private val mutex = Mutex()

  private suspend fun publishCached(
    fiat: FiatCurrency,
    window: ChartWindow,
  ) {
    val key = CacheKey(fiat, window)
    // The cache is skipped when this fiat and window pair already has a state, so a cached value
    // never replaces a live or fallback one.
    if (state.value[key] != null) return
    val entry =
      localStore.querySparkline(fiat.code, window.name)
        ?: return
    val now = clock.millis()
    // cached data counts as fresh for 20 minutes
    val fresh = now - entry.fetchedAtEpochMs <= 1_200_000L
    val series = SparklineMappers.toDomain(entry, json)
    val at = Instant.ofEpochMilli(entry.fetchedAtEpochMs)
    val host: ChartHost =
      if (fresh) ChartWithTime(series, at)
      else ChartCached(series, at, "Cached value past TTL")
    // update rebuilds the map from its latest value atomically, keeping the entries for other
    // keys.
    state.update { prev -> prev + (key to host) }
  }

  suspend fun refresh(
    fiat: FiatCurrency,
    window: ChartWindow,
  ) {
    // One mutex covers every key, so refreshes for different fiat and window pairs also run one at
    // a time.
    mutex.withLock { fetchFromSources(fiat, window) }
  }

  private suspend fun fetchFromSources(
    fiat: FiatCurrency,
    window: ChartWindow,
  ) {
    val key = CacheKey(fiat, window)
    publishCached(fiat, window)
    for (source in sources.ordered) {
      try {
        val series = source.convert(fiat, window)
        val record = SparklineMappers.toRecord(series, json)
        localStore.putSparkline(record)
        state.update { prev ->
          prev + (key to ChartWithTime(series, clock.instant()))
        }
        return
      } catch (_: Throwable) {
        continue
      }
    }
    // With every source failed, the stored series keeps its original fetch time; only the no-cache
    // case is stamped with now.
    val cached =
      localStore.querySparkline(fiat.code, window.name)
    val at = clock.instant()
    state.update { prev ->
      val host: ChartHost =
        if (cached != null)
          ChartCached(
            SparklineMappers.toDomain(cached, json),
            Instant.ofEpochMilli(cached.fetchedAtEpochMs),
            "All sources failed",
          )
        else ChartUnavailable("No sources, no cache", at)
      prev + (key to host)
    }
  }
}
