package app.market

import app.cache.RatioCacheEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first

class RateCacheRefresh(
    private val owner: PriceRefresher,
    private val fetchPrimary: Boolean,
    private val fetchSecondary: Boolean,
) {

    suspend fun run(scope: CoroutineScope) {
        owner.refreshIfStale()
        val priceSource = owner.priceSource
        // One instant stamps every leg fetched in this run, so they share a fetch time.
        val now = owner.clock.instant()

        // Concurrent fetch legs: gold and SPY (primary), M2 (secondary).
        // A missing, non-finite or non-positive value counts as no data and
        // keeps the previously cached one.
        val goldDeferred = if (fetchPrimary) scope.async { owner.fetchGold() } else null
        val spyDeferred = if (fetchPrimary) scope.async { owner.fetchSpy() } else null
        val m2Deferred = if (fetchSecondary) scope.async { owner.fetchM2() } else null
        // Every leg starts before any await, so the legs run concurrently; a skipped leg yields
        // null.
        val goldUsd = goldDeferred?.await()?.takeIf { v -> v.isFinite() && v > 0 }
        val spyUsd = spyDeferred?.await()?.takeIf { v -> v.isFinite() && v > 0 }
        val m2Usd = m2Deferred?.await()?.takeIf { v -> v.isFinite() && v > 0 }

        // With no cached entry yet, RatioCacheEntry.current is the base for the merge.
        val current = priceSource.ratioCacheFlow.first() ?: RatioCacheEntry.current

        // Per-column update: only overwrite the field whose data we got.
        val merged = current.copy(
            goldUsdPerOz = goldUsd ?: current.goldUsdPerOz,
            goldFetchedAtEpochMs = if (goldUsd != null) now.toEpochMilli() else current.goldFetchedAtEpochMs,
            spyUsd = spyUsd ?: current.spyUsd,
            spyFetchedAtEpochMs = if (spyUsd != null) now.toEpochMilli() else current.spyFetchedAtEpochMs,
            m2UsdBillions = m2Usd ?: current.m2UsdBillions,
            m2FetchedAtEpochMs = if (m2Usd != null) now.toEpochMilli() else current.m2FetchedAtEpochMs,
        )
        // Written even when nothing was fetched; the entry then keeps its previous values.
        priceSource.upsertRatioCache(merged)

        // Publish even partial success; the flag is true if at least one leg
        // produced data.
        val anyFetched = goldUsd != null || spyUsd != null || m2Usd != null
        // Called even when every leg failed, with anyFetched false.
        owner.publishPrices(now, anyFetched)
    }
}
