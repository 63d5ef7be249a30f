/*
 * Keeps one sparkline result per fiat and chart window in a map held by a state flow, seeded per
 * key from the local cache. Observers seed their key, then receive its value whenever the map
 * holds one. refresh publishes the first successful source, else the cached entry or an
 * unavailable result.
 */
package app.market

import app.cache.SparklineCacheDao
import app.fetch.result.ChartCached
import app.fetch.result.ChartHost
import app.fetch.result.ChartUnavailable
import app.fetch.result.ChartWithTime
import app.metrics.ChartWindow
import app.metrics.FiatCurrency
import app.metrics.Sparkline
import space.cairn.data.cache.toDomain
import space.cairn.data.cache.toRecord
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json
import java.time.Clock
import java.time.Instant

class WidgetRefresher(
  private val sources: SparklineSourceChain,
  private val localStore: SparklineCacheDao,
  private val json: Json,
  private val clock: Clock,
) : SparklineRepository {
  /**
   * A missing key means nothing is known yet for that pair; there is no per-key loading value.
   */
  private val state =
    MutableStateFlow(mapOf<CacheKey, ChartHost<Sparkline>>())
  private val mutex = Mutex()

  private suspend fun publishCached(
    fiat: FiatCurrency,
    window: ChartWindow,
  ) {
    val key = CacheKey(fiat, window)
    // Cache only fills a missing key; the final update checks again because the query suspends and
    // a refresh may set the key first.
    if (state.value[key] != null) return
    val entry =
      localStore.querySparkline(fiat.code, window.name)
        ?: return
    val now = clock.millis()
    // cached data counts as fresh for 20 minutes
    val fresh = now - entry.fetchedAtEpochMs <= 1_200_000L
    val series = entry.toDomain(json)
    val at = Instant.ofEpochMilli(entry.fetchedAtEpochMs)
    val host: ChartHost<Sparkline> =
      if (fresh) ChartWithTime(series, at)
      else ChartCached(series, at, "Cached value past TTL")
    state.update { prev -> if (prev[key] != null) prev else prev + (key to host) }
  }

  override fun observeSparkline(fiat: FiatCurrency, window: ChartWindow): Flow<ChartHost<Sparkline>> =
    flow {
      publishCached(fiat, window)
      // Nothing is emitted until this key is set, and a change to another key re-emits this key's
      // current value.
      emitAll(state.mapNotNull { it[CacheKey(fiat, window)] })
    }

  override suspend fun refresh(
    fiat: FiatCurrency,
    window: ChartWindow,
  ) {
    // One mutex covers every key, so refreshes for different pairs also run one at a time.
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
        val record = series.toRecord(json)
        localStore.putSparkline(record)
        // update applies the change to the latest map, so keys added meanwhile by publishCached
        // are kept.
        state.update { prev ->
          prev + (key to ChartWithTime(series, clock.instant()))
        }
        return
      } catch (e: CancellationException) {
        throw e
      } catch (_: Throwable) {
        continue
      }
    }
    val cached =
      localStore.querySparkline(fiat.code, window.name)
    val at = clock.instant()
    // This overwrites the key, even a fresh value from an earlier refresh.
    state.update { prev ->
      val host: ChartHost<Sparkline> =
        if (cached != null)
          ChartCached(
            cached.toDomain(json),
            Instant.ofEpochMilli(cached.fetchedAtEpochMs),
            "All sources failed",
          )
        else ChartUnavailable("No sources, no cache", at)
      prev + (key to host)
    }
  }
}
