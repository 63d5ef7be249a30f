package app.market

import app.cache.ExecutorCallbackAdapter
import app.cache.LightningCacheEntry
import app.fetch.result.ChartCached
import app.fetch.result.ChartHost
import app.fetch.result.ChartUnavailable
import app.fetch.result.ChartWithTime
import app.fetch.result.LoadingState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.time.Clock
import java.time.Instant

class ChainRepository(
  private val chain: LightningSourceChain,
  private val localStore: ExecutorCallbackAdapter,
  private val clock: Clock,
) : LightningRepository {
  private val state =
    MutableStateFlow<ChartHost>(LoadingState)
  private val mutex = Mutex()

  private suspend fun publishCached() {
    // The cache only fills the initial LoadingState, so once any result has been published a later
    // refresh keeps showing it until its own fetch ends.
    if (state.value !is LoadingState) return
    val cached = AlertTriggers.latestCached(localStore) ?: return
    val age = clock.millis() - cached.fetchedAtEpochMs
    val summary = AppUtils.toDomainSummary(cached)
    val at = Instant.ofEpochMilli(cached.fetchedAtEpochMs)
    // cached data counts as fresh for 20 minutes
    state.value =
      if (age <= 1_200_000L) ChartWithTime(summary, at)
      else ChartCached(summary, at, "Cache past TTL")
  }

  suspend fun refresh() {
    mutex.withLock { fetchFromSources() }
  }

  private suspend fun fetchFromSources() {
    publishCached()
    // Sources are tried in list order and the first success ends the refresh; any Throwable,
    // cancellation included, just moves on to the next source.
    for (source in chain.ordered) {
      try {
        val summary = source.fetch()
        val record =
          LightningCacheEntry(
            currentKey = "current",
            capacityBtc = summary.capacityBtc,
            channels = summary.channels,
            nodes = summary.nodes,
            torNodeShare = summary.torNodeShare,
            fetchedAtEpochMs = summary.fetchedAt.toEpochMilli(),
          )
        localStore.putCurrent(record)
        // This is stamped with the current clock time, while the stored record keeps the source's
        // own fetchedAt.
        state.value =
          ChartWithTime(summary, clock.instant())
        return
      } catch (_: Throwable) {
        continue
      }
    }
    val cached =
      AlertTriggers.latestCached(localStore)
    val at = clock.instant()
    state.value =
      if (cached != null)
        ChartCached(
          AppUtils.toDomainSummary(cached),
          Instant.ofEpochMilli(cached.fetchedAtEpochMs),
          "All sources failed",
        )
      else ChartUnavailable("No sources, no cache", at)
  }
}
