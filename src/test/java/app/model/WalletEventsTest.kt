/*
 * Checks that raw Esplora transactions become wallet events relative to a set of owned addresses,
 * and that per-address summaries then fold into balances. Each transaction is written as JSON,
 * decoded with the network serializer and converted. buildEvents then drops foreign and repeated
 * transactions, classifies and orders the rest, and summarize combines those events with the
 * summaries.
 */
package app.model

import java.time.Instant
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import space.cairn.data.sources.onchain.AddressSummary
import space.cairn.data.sources.onchain.RawEsploraTx

class WalletEventsTest {
    private val json = Json { ignoreUnknownKeys = true }

    /** An Esplora transaction: inputs and outputs as (address, sats); height null while in the mempool. */
    private fun tx(id: String, height: Long?, ins: List<Pair<String, Long>>, outs: List<Pair<String, Long>>) =
        json.decodeFromString(
            RawEsploraTx.serializer(),
            """{"txid":"$id","status":{"confirmed":${height != null},"block_height":$height,
               "block_time":${height?.let { 1_700_000_000 + it }},"size":250},
               "vin":[${ins.joinToString { (a, v) -> """{"txid":"p$id","vout":0,"prevout":{"value":$v,"scriptpubkey_address":"$a"}}""" }}],
               "vout":[${outs.joinToString { (a, v) -> """{"value":$v,"scriptpubkey_address":"$a"}""" }}]}""",
        ).toTransaction()

    @Test
    fun rawTransactionsBecomeEventsAndBalances() {
        val owned = setOf("A", "B")
        // block_time is 1,700,000,000 plus the height, so this receive at height 100 gets the
        // timestamp 1,700,000,100.
        val receive = tx("r", 100, listOf("X" to 20_000), listOf("A" to 10_000, "X" to 9_000))
        // Net is owned outputs minus owned inputs. For c: B gets 3,000 and A spends 1,000, giving
        // +2,000. For s: 3,800 - 10,000 gives -6,200. For t: B's 3,800 returns to A, giving 0. f
        // touches no owned address.
        val txs = listOf(
            receive,
            tx("s", 101, listOf("A" to 10_000), listOf("X" to 6_000, "B" to 3_800)),
            tx("c", 101, listOf("A" to 1_000, "Y" to 5_000), listOf("B" to 3_000, "Y" to 2_900)),
            tx("t", null, listOf("B" to 3_800), listOf("A" to 3_800)),
            tx("f", 99, listOf("X" to 5_000), listOf("Y" to 4_000)),
            receive,
        )
        val events = WalletEvents.buildEvents(owned, txs)
        // Confirmed first, newest block first, then by txid; the foreign tx and the duplicate are gone.
        assertEquals(listOf("c", "s", "r", "t"), events.map { it.txid })
        assertEquals(listOf(TxKind.SpendWithChange, TxKind.Spend, TxKind.Receive, TxKind.SelfTransfer), events.map { it.kind })
        assertEquals(listOf(2_000L, -6_200L, 10_000L, 0L), events.map { it.netSat })
        // receivedSat sums only the outputs paid to owned addresses, so s counts B's 3,800 change
        // and not X's 6,000.
        assertEquals(listOf(3_000L, 3_800L, 10_000L, 3_800L), events.map { it.receivedSat })
        assertEquals(Instant.ofEpochSecond(1_700_000_100), events[2].timestamp)
        // The mempool transaction has no block time, so its timestamp is null and it is
        // unconfirmed.
        assertEquals(null to false, events[3].timestamp to events[3].confirmed)

        val summaries = listOf(AddressSummary(11_000, 11_000, 3, 3_800, 0), AddressSummary(6_800, 0, 2, 500, 3_800))
        val aggregate = WalletEvents.summarize(summaries, events.reversed(), historyComplete = true, utxoCount = 2)
        // The expected balances match taking each summary's first two numbers as confirmed in
        // minus out, (11,000 - 11,000) + (6,800 - 0) = 6,800, and its last two as pending, (3,800
        // - 0) + (500 - 3,800) = 500.
        assertEquals(6_800L, aggregate.confirmedBalanceSat)
        assertEquals(500L, aggregate.unconfirmedBalanceSat)
        // The events were passed in reversed, yet they come back in buildEvents order, so
        // summarize reorders them.
        assertEquals(events, aggregate.events)
    }
}
