/*
 * Exercises CairnDatabase, a Room database, under Robolectric through its DAOs: alert rules and
 * their fires, a set of single-row or keyed caches, and daily historical prices. The field
 * initializer builds the database and the @After method closes it, and JUnit makes a new instance
 * for each test, so every test opens and closes its own handle. DAO suspend calls run inside
 * runBlocking. Flow-returning queries are read with first(), which takes the current emission and
 * cancels the collection.
 */
package space.cairn.data.cache

import androidx.room.Room
import app.cache.AlertFireEntry
import app.cache.AlertRuleEntry
import app.cache.ChartCacheEntry
import app.cache.HistoricalPriceEntry
import app.cache.LightningCacheEntry
import app.cache.NetworkCacheEntry
import app.cache.NewsCacheEntry
import app.cache.OnChainCacheEntry
import app.cache.PriceCacheEntry
import app.cache.RatioCacheEntry
import app.cache.SparklineCacheEntry
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CairnDatabaseTest {
    /**
     * Built as a named file rather than in memory. fallbackToDestructiveMigration lets Room drop
     * and recreate the tables when the stored schema version does not match, instead of failing to
     * open.
     */
    private val db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), CairnDatabase::class.java, "cairn.db")
        .fallbackToDestructiveMigration().build()

    /**
     * Releases the database handle after every test.
     */
    @After
    fun close() = db.close()

    @Test
    fun rulesAndFires() = runBlocking<Unit> {
        // The DAO obtained from onchainCacheDao is the one that stores AlertRuleEntry rows in this
        // test.
        val rules = db.onchainCacheDao()
        rules.insert(AlertRuleEntry("r1", "price", "Above 100k", true, false, "{}", 1))
        rules.insert(AlertRuleEntry("r2", "fees", "Fees", true, true, "{}", 2))
        // r2 was inserted enabled. setEnabled turns it off by id, so observeAll still lists both
        // rules but allEnabled returns only r1.
        rules.setEnabled("r2", false)
        assertEquals(listOf("r1", "r2"), rules.observeAll().first().map { it.id })
        assertEquals(listOf("r1"), rules.allEnabled().map { it.id })
        assertEquals(emptyList<AlertRuleEntry>(), rules.rulesByCategory("fees"))

        val fires = db.networkCacheDao()
        // Both fires pass id 0, and insert returns the stored row id. The second id being first +
        // 1 shows that the database assigned consecutive ids rather than keeping 0.
        val first = fires.insert(AlertFireEntry(0, "r1", "UP", "101000", null, "HIGH", 1_000))
        val second = fires.insert(AlertFireEntry(0, "r1", "UP", "102000", "ctx", "HIGH", 5_000))
        assertEquals(first + 1, second)
        // Of the two UP fires, at 1,000 and 5,000, the later one with value 102000 is returned. No
        // DOWN fire exists, so that lookup gives null.
        assertEquals("102000", fires.lastFireForRule("r1", "UP")?.observedValue)
        assertNull(fires.lastFireForRule("r1", "DOWN"))
        // deleteBefore(2_000) removes only the fire at 1,000, returns the deleted-row count 1, and
        // leaves the fire at 5,000.
        assertEquals(1, fires.deleteBefore(2_000))
        assertEquals(listOf(second), fires.observeRecent(50).first().map { it.id })
        // Fires for r1 are deleted before the rule itself, so afterwards neither table holds
        // anything for r1.
        fires.deleteRule("r1")
        rules.delete("r1")
        assertEquals(emptyList<AlertFireEntry>(), fires.observeRecent(50).first())
        assertEquals(listOf("r2"), rules.observeAll().first().map { it.id })

        // An observer sees a rule saved after it started (the invalidation tracker runs).
        val started = CompletableDeferred<Unit>()
        // The collector runs on Dispatchers.Default, off the runBlocking thread. It completes
        // started on its first emission, then first { } keeps collecting until an emission
        // contains r3.
        val seen = async(Dispatchers.Default) {
            rules.observeAll().onEach { started.complete(Unit) }.first { list -> list.any { it.id == "r3" } }
        }
        // Without this wait the insert could land before collection starts, and the very first
        // emission would already include r3 without any invalidation being exercised.
        started.await()
        rules.insert(AlertRuleEntry("r3", "price", "Below 50k", true, false, "{}", 3))
        // Bounded at 5 s, so a missing re-emission fails with a timeout instead of hanging the
        // test.
        withTimeout(5_000) { seen.await() }
    }

    /** Each cache keeps one row per key: the second write goes through the upsert's update path. */
    @Test
    fun cachesRoundTrip() = runBlocking {
        // The first USD entry is overwritten, so the read returns the second entry whole. A
        // currency never written, EUR, returns null.
        db.priceCacheDao().upsertPrice(PriceCacheEntry("USD", 1.0, 0.5, 1))
        db.priceCacheDao().upsertPrice(PriceCacheEntry("USD", 95_000.0, -1.5, 2))
        assertEquals(PriceCacheEntry("USD", 95_000.0, -1.5, 2), db.priceCacheDao().queryPrice("USD"))
        assertNull(db.priceCacheDao().queryPrice("EUR"))

        val spark = SparklineCacheEntry("USD", "DAY", "[1,2]", 3)
        // Written first with empty points, then again under the same USD and DAY key. The read
        // must return the second write.
        db.sparklineDao().putSparkline(spark.copy(pointsJson = "[]"))
        db.sparklineDao().putSparkline(spark)
        assertEquals(spark, db.sparklineDao().querySparkline("USD", "DAY"))

        // Starts from NetworkCacheEntry.EMPTY so only the changed fields need naming. The second
        // write changes fastSatVb alone, and the read must return that copy.
        val network = NetworkCacheEntry.EMPTY.copy(blockHeight = 900_000, mempoolSizeVMB = 12.5)
        // The first write runs inside the DAO's transaction block and the second outside it. Both
        // go through insertOrReplace.
        db.chainDataDao().transaction { db.chainDataDao().insertOrReplace(network) }
        db.chainDataDao().insertOrReplace(network.copy(fastSatVb = 4))
        assertEquals(network.copy(fastSatVb = 4), db.chainDataDao().getNetworkCache())

        // Stored under "current". The fields passed as null must come back null.
        val onChain = OnChainCacheEntry("current", 2.1, null, null, 1.2, null, null, null, null, null, null, 4)
        db.sentimentDao().put(onChain)
        assertEquals(onChain, db.sentimentDao().get("current"))

        // Starts from RatioCacheEntry.current and changes only the gold fields before the round
        // trip.
        val ratio = RatioCacheEntry.current.copy(goldUsdPerOz = 2_400.0, goldFetchedAtEpochMs = 5)
        db.macroIndicatorDao().upsertRatioCache(ratio)
        assertEquals(ratio, db.macroIndicatorDao().getRatioCache())

        val lightning = LightningCacheEntry("current", 5_000.0, 50_000, 15_000, null, 6)
        db.priceHistoryDao().putCurrent(lightning)
        assertEquals(lightning, db.priceHistoryDao().latestCached())

        db.onchainHistoryDao().put(ChartCacheEntry(7, "MVRV_Z|1y", "{}"))
        assertEquals(ChartCacheEntry(7, "MVRV_Z|1y", "{}"), db.onchainHistoryDao().get("MVRV_Z|1y"))

        // latest() takes no key and must return the row upserted with "latest".
        db.newsDao().upsert(NewsCacheEntry(8, "latest", "[]"))
        assertEquals(NewsCacheEntry(8, "latest", "[]"), db.newsDao().latest())
    }

    @Test
    fun historicalPricesDayOnOrBefore() = runBlocking {
        val dao = db.historicalPriceDao()
        // Days are stored as epoch seconds of the day start, at 86,400 s per day, so 10 * day is
        // the start of day 10.
        val day = 86_400L
        dao.refresh(listOf(HistoricalPriceEntry("USD", 10 * day, 100.0), HistoricalPriceEntry("USD", 12 * day, 120.0)))
        // The second refresh replaces USD day 12 (120.0 becomes 121.0) and adds an EUR day. USD
        // day 10 from the first call is still found below, so refresh does not clear earlier rows.
        dao.refresh(listOf(HistoricalPriceEntry("USD", 12 * day, 121.0), HistoricalPriceEntry("EUR", 20 * day, 90.0)))
        // latestDayFor gives the highest stored day for one fiat, or null when that fiat has no
        // rows.
        assertEquals(12 * day, dao.latestDayFor("USD"))
        assertNull(dao.latestDayFor("GBP"))

        // Day 11 has no price: the closest day on or before it is 10; day 12 itself took the new price.
        assertEquals(100.0, dao.onOrBefore("USD", 11 * day)?.fiatPerBtc)
        // An exact match on the day counts as on or before.
        assertEquals(121.0, dao.onOrBefore("USD", 12 * day)?.fiatPerBtc)
        // Before the first stored day only the later lookup finds one; another fiat's days never match.
        assertNull(dao.onOrBefore("USD", day))
        // Searching forward from day 1 finds day 10, the earliest stored USD day.
        assertEquals(10 * day, dao.onOrAfter("USD", day)?.dayEpochSec)
        // EUR has only day 20, so nothing is on or after day 21.
        assertNull(dao.onOrAfter("EUR", 21 * day))
    }
}
