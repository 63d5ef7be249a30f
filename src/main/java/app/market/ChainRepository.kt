/*
 * Keeps one Lightning network summary in a state flow that starts as LoadingState. Collecting the
 * observed flow seeds that state from cache, then mirrors every later change. refresh stores and
 * publishes the first successful fetch, or falls back to the cached row or an unavailable result.
 */
package app.market

import app.cache.LightningCacheDao
import app.cache.LightningCacheEntry
import app.fetch.result.ChartCached
import app.fetch.result.ChartHost
import app.fetch.result.ChartUnavailable
import app.fetch.result.ChartWithTime
import app.fetch.result.LoadingState
import app.metrics.LightningNetwork
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.time.Clock
import java.time.Instant

class ChainRepository(
  private val chain: LightningSourceChain,
  private val localStore: LightningCacheDao,
  private val clock: Clock,
) : LightningRepository {
  private val state =
    MutableStateFlow<ChartHost<LightningNetwork>>(LoadingState)
  private val mutex = Mutex()

  private suspend fun publishCached() {
    // Cache only fills an empty state; compareAndSet repeats the check because the cache read
    // suspends and a refresh may finish meanwhile.
    if (state.value !is LoadingState) return
    val cached = localStore.latestCached() ?: return
    // An entry fetched 1,000,000 ms ago is published as fresh; one fetched 1,300,000 ms ago
    // becomes ChartCached.
    val age = clock.millis() - cached.fetchedAtEpochMs
    val summary = cached.toDomainSummary()
    val at = Instant.ofEpochMilli(cached.fetchedAtEpochMs)
    // cached data counts as fresh for 20 minutes
    state.compareAndSet(
      LoadingState,
      if (age <= 1_200_000L) ChartWithTime(summary, at)
      else ChartCached(summary, at, "Cache past TTL"),
    )
  }

  override fun observeLightningState(): Flow<ChartHost<LightningNetwork>> = flow {
    publishCached()
    emitAll(state)
  }

  override suspend fun refresh() {
    // The mutex keeps two refreshes from interleaving writes to cache and state.
    mutex.withLock { fetchFromSources() }
  }

  private suspend fun fetchFromSources() {
    publishCached()
    // Sources are tried in list order and the first success ends the refresh; any other Throwable
    // just moves on to the next source, while cancellation ends the refresh.
    for (source in chain.ordered) {
      try {
        val summary = source.fetch()
        val record =
          LightningCacheEntry(
            key = "current",
            capacityBtc = summary.capacityBtc,
            channels = summary.channels,
            nodes = summary.nodes,
            torNodeShare = summary.torNodeShare,
            fetchedAtEpochMs = summary.fetchedAt.toEpochMilli(),
          )
        // A failing cache write is caught like a failed fetch, so the next source is tried.
        localStore.putCurrent(record)
        state.value =
          ChartWithTime(summary, clock.instant())
        return
      } catch (e: CancellationException) {
        throw e
      } catch (_: Throwable) {
        continue
      }
    }
    val cached =
      localStore.latestCached()
    val at = clock.instant()
    // A failed refresh overwrites any earlier value, even a fresh one.
    state.value =
      if (cached != null)
        ChartCached(
          cached.toDomainSummary(),
          Instant.ofEpochMilli(cached.fetchedAtEpochMs),
          "All sources failed",
        )
      else ChartUnavailable("No sources, no cache", at)
  }
}

private fun LightningCacheEntry.toDomainSummary(): LightningNetwork =
  LightningNetwork(capacityBtc, channels, nodes, torNodeShare, Instant.ofEpochMilli(fetchedAtEpochMs))
