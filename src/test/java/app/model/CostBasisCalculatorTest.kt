/*
 * Checks that cost-basis lot matching consumes acquisition lots in FIFO, LIFO or HIFO order and
 * values each event at its day's stored price. An in-memory Room database is seeded with daily USD
 * prices and wrapped first in the market repository and then in a USD price view, which the
 * calculator reads while it walks a fixed event list. The same events run once per method, so only
 * the lots left open differ between runs.
 */
package app.model

import androidx.room.Room
import app.cache.HistoricalPriceEntry
import app.metrics.FiatCurrency
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import space.cairn.data.cache.CairnDatabase
import space.cairn.data.sources.price.MempoolHistorySource
import java.time.Clock
import java.time.Instant

@RunWith(RobolectricTestRunner::class)
class CostBasisCalculatorTest {
    private val day = 86_400L

    /**
     * The timestamp is one hour past the start of the given day, so it falls inside that day.
     * Received is the positive part of net and spent the negated negative part: net -150,000 gives
     * received 0, spent 150,000 and kind Spend.
     */
    private fun event(txid: String, dayIndex: Long, net: Long, kind: TxKind = if (net > 0) TxKind.Receive else TxKind.Spend) =
        WalletEvent(txid, true, dayIndex, Instant.ofEpochSecond(dayIndex * day + 3_600), net, maxOf(net, 0), maxOf(-net, 0), kind)

    @Test
    fun lotsAreConsumedByMethodAtTheDaysPrice() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), CairnDatabase::class.java).build()
        // Day 1: 10,000, day 2: 30,000, day 3: 20,000, day 5: 50,000 (day 4 has no row: day 3 is used).
        db.historicalPriceDao().refresh(listOf(1L to 10_000.0, 2L to 30_000.0, 3L to 20_000.0, 5L to 50_000.0)
            .map { (d, p) -> HistoricalPriceEntry("USD", d * day, p) })
        val market = app.market.HistoricalPriceRepository(
            MempoolHistorySource(Retrofit.Builder().baseUrl("http://localhost/").build()), db.historicalPriceDao(), Clock.systemUTC())
        val prices = app.cache.HistoricalPriceRepository(market, FiatCurrency.USD)
        val events = listOf(
            event("a", 1, 100_000),
            event("b", 2, 100_000),
            event("c", 3, 100_000),
            event("dust", 3, 500),
            event("self", 3, -2_000, TxKind.SelfTransfer),
            event("s", 4, -150_000),
        )
        fun run(method: CostBasisMethod) = runBlocking { CostBasisCalculator.computeCostBasis(events, method, prices) }

        val fifo = run(CostBasisMethod.FIFO)
        assertEquals(listOf("b" to 50_000L, "c" to 100_000L),
            fifo.openLots.map { it.sourceTxid to it.remainingSat })
        // 300,500 is the three 100,000-sat receipts plus the 500-sat dust receipt; the -2,000
        // self-transfer is not counted in the 150,000 disposed.
        assertEquals(300_500L, fifo.totalAcquiredSat)
        assertEquals(150_000L, fifo.totalDisposedSat)
        val sale = fifo.disposals.single()
        assertEquals(30.0, sale.proceedsFiat, 1e-6) // 0.0015 BTC at day 3's 20,000
        // FIFO fills the 150,000-sat sale from lot a (0.001 BTC at 10,000 = 10) and then 50,000
        // sat of b (0.0005 BTC at 30,000 = 15), for a basis of 25.
        assertEquals(10_000.0 * 0.001 + 30_000.0 * 0.0005, sale.costBasisFiat, 1e-6)

        // LIFO takes all of c and then half of b, leaving a untouched. HIFO takes b first at
        // 30,000 and then half of c at 20,000. The 500-sat dust lot is absent from the open lots
        // under every method.
        assertEquals(listOf("a" to 100_000L, "b" to 50_000L), run(CostBasisMethod.LIFO).openLots.map { it.sourceTxid to it.remainingSat })
        assertEquals(listOf("a" to 100_000L, "c" to 50_000L), run(CostBasisMethod.HIFO).openLots.map { it.sourceTxid to it.remainingSat })
        db.close()
    }
}
