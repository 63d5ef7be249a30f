package app.market

import app.cache.RatioCacheDao
import app.cache.RatioCacheEntry
import app.feed.EquitySource
import app.feed.FredM2Source
import app.feed.GoldSource
import app.feed.getSafe
import app.fetch.result.ChartCached
import app.fetch.result.ChartHost
import app.fetch.result.ChartUnavailable
import app.fetch.result.ChartWithTime
import app.fetch.result.LoadingState
import app.metrics.AssetSnapshot
import app.metrics.FiatCurrency
import app.metrics.NumericPayload
import app.metrics.Ratio
import java.time.Clock
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Keeps gold, equity and M2 prices in the ratio cache and publishes BTC ratios
 * against them as [ChartHost] state.
 */
class PriceRefresher(
    private val gold: GoldSource,
    private val equity: EquitySource,
    private val m2: FredM2Source,
    private val priceSources: RatioCacheDao,
    /** Source of the BTC/USD price every ratio is anchored to. */
    private val priceRepo: PriceRepository,
    private val clock: Clock,
) : RatioSource {

    private val mutableState = MutableStateFlow<ChartHost<Ratio>>(LoadingState)
    override val state: StateFlow<ChartHost<Ratio>> get() = mutableState

    private val mutex = Mutex()

    /**
     * Publishes the cached prices if nothing has been published yet and the
     * cache holds at least one asset price.
     */
    suspend fun refreshIfStale() {
        val current = mutableState.value
        // Only the first publish comes from here. Once any state has been published, including
        // ChartUnavailable, this returns without reading the cache.
        if (current !is LoadingState) return
        val cached = priceSources.getRatioCache()
        // A null cache counts as empty, so nothing is published and the state stays LoadingState.
        val hasAny = cached?.goldUsdPerOz != null ||
            cached?.spyUsd != null ||
            cached?.m2UsdBillions != null
        if (hasAny) {
            // Serve the cache without hitting the network.
            publishPrices(clock.instant(), fresh = false)
        }
    }

    /**
     * Publish the cached prices as a ratio snapshot. If BTC/USD is missing,
     * lifts a `ChartUnavailable` into the state flow instead of mixing in a
     * zero BTC leg.
     */
    private suspend fun publishPrices(
        observedAt: java.time.Instant,
        fresh: Boolean,
    ) {
        // With no cache, the state is left as it was.
        val cached = priceSources.getRatioCache() ?: return
        val snapshot = AssetSnapshot(
            gold = cached.goldUsdPerOz,
            spy = cached.spyUsd,
            m2UsdBillions = cached.m2UsdBillions,
            fetchedAt = java.time.Instant.ofEpochMilli(
                listOfNotNull(
                    cached.goldFetchedAtEpochMs,
                    cached.spyFetchedAtEpochMs,
                    cached.m2FetchedAtEpochMs,
                ).maxOrNull() ?: 0L,
            ),
        )
        // Without a BTC/USD price we emit ChartUnavailable rather than
        // fabricating a quote.
        val watchBtcUsd = resolveWatchBtcUsd()
        if (watchBtcUsd == null) {
            mutableState.value = ChartUnavailable(
                "Awaiting BTC price",
                observedAt,
            )
            return
        }
        // Per-asset nullability: an individual fetch failure makes one leg null,
        // not all legs.
        val btcPerGold = snapshot.gold?.takeIf { it > 0.0 }?.let { gOz -> watchBtcUsd / gOz }
        val btcPerSpy = snapshot.spy?.takeIf { it > 0.0 }?.let { sShare -> watchBtcUsd / sShare }
        // Unlike the other two legs, this divides M2 by the price, giving M2 dollars per BTC. For
        // example, 21000 bn gives 2.1e13, and 2.1e13 / 100000 = 2.1e8. The price check stops a
        // division by zero.
        val btcPerM2 = snapshot.m2UsdBillions
            ?.takeIf { it > 0.0 && watchBtcUsd > 0.0 }
            ?.let { m2Bn -> (m2Bn * 1_000_000_000.0) / watchBtcUsd }
        val ratio = Ratio(
            btcUsd = watchBtcUsd,
            btcPerOzGold = btcPerGold,
            btcPerSpyShare = btcPerSpy,
            m2ToBtcRatio = btcPerM2,
            fetchedAt = observedAt,
        )
        val anyLeg = btcPerGold != null || btcPerSpy != null || btcPerM2 != null
        mutableState.value = when {
            // A BTC price alone is not enough. At least one asset leg must be usable.
            !anyLeg -> ChartUnavailable(
                reason = "Asset sources failed, no cache",
                lastTried = observedAt,
            )
            fresh -> ChartWithTime(value = ratio, fetchedAt = observedAt)
            else -> ChartCached(
                value = ratio,
                fetchedAt = snapshot.fetchedAt,
                reason = "Cached asset prices",
            )
        }
    }

    /** Latest BTC/USD price from [priceRepo], whether fresh or cached. */
    private suspend fun resolveWatchBtcUsd(): Double? {
        // Takes only the first emission. Only ChartWithTime and ChartCached carry a price, and any
        // other state gives null. A payload that is not NumericPayload throws ClassCastException.
        val latest = priceRepo.observePrice(fiat = FiatCurrency.USD).first()
        return (latest as? ChartWithTime<*>)?.value?.let { (it as NumericPayload).price }
            ?: (latest as? ChartCached<*>)?.value?.let { (it as NumericPayload).price }
    }

    /**
     * Force a fresh fetch of every asset leg, persist to cache, then publish
     * a `ChartWithTime`.
     */
    override suspend fun fetchFresh() = mutex.withLock {
        // The mutex serializes refreshes so that cache writes and publishes from concurrent calls
        // do not interleave.
        refreshBlock(fresh = true, allowStale = false)
    }

    /**
     * Refresh the asset legs and publish the result as cached prices.
     */
    override suspend fun fetchCached() = mutex.withLock {
        refreshBlock(fresh = false, allowStale = true)
    }

    private suspend fun refreshBlock(
        fresh: Boolean,
        allowStale: Boolean,
    ) = coroutineScope {
        // A failed source becomes null, so the other legs still refresh.
        val gold = gold.getSafe().getOrNull()
        val spy = equity.getSafe().getOrNull()
        val m2 = this@PriceRefresher.m2.getSafe().getOrNull()

        // This write must happen before publishing, because publishPrices reads the prices back
        // from the cache.
        priceSources.writeRatioCache(
            goldUsdPerOz = gold,
            spyUsd = spy,
            m2UsdBillions = m2,
        )
        // Publish ChartWithTime / ChartCached from what is now cached; if no
        // leg is usable, ChartUnavailable.
        publishPrices(clock.instant(), fresh = fresh)
    }

    /**
     * Per-column update: only a leg that gave a finite, positive value overwrites its cached value
     * and fetch time; the others keep what was cached.
     */
    private suspend fun RatioCacheDao.writeRatioCache(goldUsdPerOz: Double?, spyUsd: Double?, m2UsdBillions: Double?) {
        val now = clock.millis()
        val goldUsd = goldUsdPerOz?.takeIf { v -> v.isFinite() && v > 0 }
        val spy = spyUsd?.takeIf { v -> v.isFinite() && v > 0 }
        val m2Usd = m2UsdBillions?.takeIf { v -> v.isFinite() && v > 0 }
        val current = getRatioCache() ?: RatioCacheEntry.current
        upsertRatioCache(
            current.copy(
                goldUsdPerOz = goldUsd ?: current.goldUsdPerOz,
                goldFetchedAtEpochMs = if (goldUsd != null) now else current.goldFetchedAtEpochMs,
                spyUsd = spy ?: current.spyUsd,
                spyFetchedAtEpochMs = if (spy != null) now else current.spyFetchedAtEpochMs,
                m2UsdBillions = m2Usd ?: current.m2UsdBillions,
                m2FetchedAtEpochMs = if (m2Usd != null) now else current.m2FetchedAtEpochMs,
            ),
        )
    }
}
