package space.cairn.work

import androidx.work.ListenableWorker.Result
import androidx.work.WorkManager
import app.fetch.result.ChartCached
import app.fetch.result.ChartWithTime
import app.metrics.ChartWindow
import app.metrics.FiatCurrency
import app.metrics.OnChainIndicator
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.double
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** One test per refresh job: a worker run against the stand-ins ends with the flow and the Room cache holding the fetched value. */
@RunWith(RobolectricTestRunner::class)
class RefreshWorkersTest {
    /**
     * Holds the kit the current test made. It stays null if the test made none, in which case
     * close() does nothing.
     */
    private var kit: MarketKit? = null

    private fun kit(backendPath: String = "api/app/") = MarketKit(backendPath).also { kit = it }

    /**
     * `?: Unit` gives the expression type Unit when no kit was made.
     */
    @After
    fun close() = kit?.close() ?: Unit

    private fun MarketKit.backendPrice() = Json.parseToJsonElement(standIn("${stand.backend}price?fiat=USD")).jsonObject["amount"]!!.jsonPrimitive.double

    /** A stale heartbeat makes the keepalive schedule itself and the ten staggered refreshes; a fresh one does nothing. */
    @Test
    fun keepaliveSchedulesTheRefreshesOnlyWhenTheHeartbeatIsStale() = with(kit()) {
        // A fresh tick means the first keepalive run finds the heartbeat current, so no price
        // refresh is enqueued.
        scheduler.recordTick()
        run(KeepaliveWorker::class.java)
        assertTrue(WorkManager.getInstance(context).getWorkInfosForUniqueWork("cairn.price.refresh").get().isEmpty())

        // Backdates the last tick by 21 minutes, so the second run finds the heartbeat stale.
        // commit() writes synchronously, so the worker already sees the new value.
        heartbeat.heartbeatPrefs.edit().putLong("last_tick_ms", System.currentTimeMillis() - Duration.ofMinutes(21).toMillis()).commit()
        assertEquals(Result.success(), run(KeepaliveWorker::class.java))
        assertNotNull(scheduled("cairn.keepalive").periodicityInfo)
        val names = listOf("price", "network", "sparkline", "onchain", "ratio", "lightning", "ratio.m2", "stack", "lightning.wallet", "news")
        // The expected delays are 2 000, 4 000, … 20 000 ms in the order of names: price at 2 s,
        // network at 4 s, and so on up to news at 20 s.
        assertEquals((1..10).map { it * 2_000L }, names.map { scheduled("cairn.$it.refresh").initialDelayMillis })
    }

    /** With no foreground, no pinned widget and no alert the worker fetches nothing and comes back after the 15-minute floor. */
    @Test
    fun closedGateSkipsTheFetchAndWaitsTheFloor() = runBlocking {
        with(kit()) {
            // With no foreground call the gate stays shut, yet the worker still reports success.
            assertEquals(Result.success(), run(PriceRefreshWorker::class.java))
            assertNull(db.priceCacheDao().queryPrice("USD"))
            // The next run is enqueued exactly 15 minutes out.
            assertEquals(Duration.ofMinutes(15).toMillis(), scheduled("cairn.price.refresh").initialDelayMillis)
            // A tick is recorded even though the fetch was skipped.
            assertTrue(heartbeat.heartbeatPrefs.getLong("last_tick_ms", 0) > 0)
        }
    }

    /** The price comes from the backend, is cached and published, and the next run is a minute away. */
    @Test
    fun priceWorker() = runBlocking {
        with(kit()) {
            foreground()
            run(PriceRefreshWorker::class.java)
            // first() takes the flow's current emission. The cast throws ClassCastException if the
            // emission is a cached or failed state rather than a fresh one.
            val price = (priceRepo.observePrice(FiatCurrency.USD).first() as ChartWithTime).value
            assertEquals(backendPrice(), price.price, 0.0)
            assertEquals(price.price, db.priceCacheDao().queryPrice("USD")!!.amount, 0.0)
            // After a fetch the next price run is one minute away, not the 15-minute floor.
            assertEquals(60_000L, scheduled("cairn.price.refresh").initialDelayMillis)
        }
    }

    /** Source fallback: with the backend gone the next source, mempool.space's prices, answers. */
    @Test
    fun priceFallsBackToTheNextSource() = runBlocking {
        with(kit(backendPath = "api/none/")) {
            priceRepo.fetchPrices(setOf(FiatCurrency.USD))
            val price = (priceRepo.observePrice(FiatCurrency.USD).first() as ChartWithTime).value
            val mempool = Json.parseToJsonElement(standIn("${stand.mempool}v1/prices")).jsonObject["USD"]!!.jsonPrimitive.double
            assertEquals(mempool, price.price, 0.0)
            // The mempool fallback answer gives a 24-hour change of 0.0.
            assertEquals(0.0, price.change24h, 0.0)
        }
    }

    /** A failed refresh publishes the cached value with its reason. */
    @Test
    fun failedRefreshPublishesTheCachedValue() = runBlocking {
        with(kit()) {
            lightningRepo.refresh()
            val fetched = (lightningRepo.observeLightningState().first() as ChartWithTime).value
            stand.close()
            lightningRepo.refresh()
            val cached = lightningRepo.observeLightningState().first() as ChartCached
            assertEquals("All sources failed", cached.reason)
            assertEquals(fetched.channels, cached.value.channels)
        }
    }

    @Test
    fun sparklineWorker() = runBlocking {
        with(kit()) {
            foreground()
            run(SparklineRefreshWorker::class.java)
            val series = (sparklineRepo.observeSparkline(FiatCurrency.USD, ChartWindow.H24).first() as ChartWithTime).value
            // The series must hold more than one point, and its last point must equal the
            // backend's current price.
            assertTrue(series.points.size > 1)
            assertEquals(backendPrice(), series.points.last().amount, 0.0)
            assertNotNull(db.sparklineDao().querySparkline("USD", "H24"))
        }
    }

    @Test
    fun networkWorker() = runBlocking {
        with(kit()) {
            foreground()
            run(NetworkRefreshWorker::class.java)
            val network = (networkRepo.observeChain().first() as ChartWithTime).value
            // trim strips any surrounding whitespace from the plain-text answer before it is
            // parsed.
            val tip = standIn("${stand.esplora}blocks/tip/height").trim().toLong()
            assertEquals(tip, network.blockTip!!.height)
            assertNotNull(network.fees)
            assertNotNull(network.mempool)
            assertNotNull(network.hashrateHs)
            val row = db.chainDataDao().getNetworkCache()!!
            assertEquals(tip, row.blockHeight)
            assertEquals(network.fees!!.fastestSatVb, row.fastSatVb)
        }
    }

    @Test
    fun onChainWorker() = runBlocking {
        with(kit()) {
            foreground()
            run(OnChainRefreshWorker::class.java)
            // Reads the StateFlow's current value directly rather than collecting a flow.
            val cycle = (onChainRepo.state.value as ChartWithTime).value
            val mvrv = standIn("${stand.backend}series/realized_price_ratio_zscore_4y/dateindex/latest").trim().toDouble()
            assertEquals(mvrv, cycle.values[OnChainIndicator.MVRV_Z]!!, 0.0)
            // HASH_RIBBON must be 0.0 or 1.0. A missing value is null and fails the `in` check.
            assertTrue(cycle.values[OnChainIndicator.HASH_RIBBON] in setOf(0.0, 1.0))
            assertNotNull(cycle.composite)
            assertEquals(mvrv, db.sentimentDao().get("current")!!.mvrvZ!!, 0.0)
        }
    }

    /** The ratio worker publishes fresh ratios, the M2 worker the cached ones; the legs land in the ratio cache. */
    @Test
    fun ratioAndM2Workers() = runBlocking {
        with(kit()) {
            foreground()
            // The price worker runs first, so the priceRepo that ratioRepo receives already holds
            // a fresh BTC price.
            run(PriceRefreshWorker::class.java)
            run(RatioRefreshWorker::class.java)
            val ratio = (ratioRepo.state.value as ChartWithTime).value
            val gold = Json.parseToJsonElement(standIn("${stand.backend}gold")).jsonObject["usdPerOz"]!!.jsonPrimitive.double
            // The tolerance of 1e-9 allows for rounding in the division.
            assertEquals(ratio.btcUsd / gold, ratio.btcPerOzGold!!, 1e-9)
            val row = db.macroIndicatorDao().getRatioCache()!!
            assertEquals(gold, row.goldUsdPerOz!!, 0.0)
            assertNotNull(row.spyUsd)
            assertNotNull(row.m2UsdBillions)
            // The M2 worker runs after the ratio worker and publishes the cached ratios with this
            // reason.
            run(M2RefreshWorker::class.java)
            assertEquals("Cached asset prices", (ratioRepo.state.value as ChartCached).reason)
        }
    }

    @Test
    fun lightningWorker() = runBlocking {
        with(kit()) {
            foreground()
            run(LightningRefreshWorker::class.java)
            val ln = (lightningRepo.observeLightningState().first() as ChartWithTime).value
            val oneMl = Json.parseToJsonElement(standIn("${stand.oneml}statistics/api/v1/statistics")).jsonObject
            // `content` reads the field as text whether it is a JSON string or a number, and
            // toLong then parses it.
            assertEquals(oneMl["numberchannels"]!!.jsonPrimitive.content.toLong(), ln.channels)
            assertEquals(ln.channels, db.priceHistoryDao().latestCached()!!.channels)
        }
    }

    @Test
    fun newsWorker() = runBlocking {
        with(kit()) {
            foreground()
            run(NewsRefreshWorker::class.java)
            val stories = (newsRepo.state.value as ChartWithTime).value
            assertEquals("Hashrate sets a new weekly high as difficulty adjusts upward", stories.first().title)
            assertTrue(db.newsDao().latest()!!.json.contains(stories.first().url))
        }
    }
}
