/*
 * Drives NwcWalletClient against NostrRelayStub, a local relay that answers from wallet.json, to
 * check balance and transaction replies and failover between relays. The connection helper parses
 * the relay's wallet connect URI into an NwcConnection. It can put extra relay URLs ahead of the
 * ones from the URI.
 */
package space.cairn.nwc

import app.metrics.LnTransaction
import app.metrics.TransferDirection
import arrow.core.Either
import java.io.File
import java.time.Instant
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import nostr.crypto.JsonHttpClient
import nwc.NwcUriParser
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import space.cairn.domain.lightning.NwcConnection
import stubs.nostr.NostrRelayStub

class NwcWalletClientTest {
    private val client = NwcWalletClient(JsonHttpClient(OkHttpClient(), Json), Json)
    private val walletFile = File("stubs/src/stubs/nostr/wallet.json")

    private fun connection(uri: String, vararg relaysFirst: String): NwcConnection {
        // The cast to Either.Right throws, failing the test, if the URI does not parse.
        val nwc = (NwcUriParser.parse(uri) as Either.Right).value
        // Relays passed in go first, so the client reaches them before the stub's own relay.
        return NwcConnection("c1", "Wallet", nwc.walletPubkeyHex, relaysFirst.toList() + nwc.relays, nwc.secretHex, nwc.lud16, 0L)
    }

    @Test
    fun balanceAndPaidTransactionsComeThroughTheRelay() = runBlocking {
        NostrRelayStub(walletFile).use { relay ->
            val connection = connection(relay.nwcUri)
            assertEquals(1_234_567L, client.getBalance(connection))
            val txs = client.listTransactions(connection, 20)
            // Transactions must arrive in this order, with the outgoing payment first.
            assertEquals(listOf(TransferDirection.OUTGOING, TransferDirection.INCOMING), txs.map { it.direction })
            assertEquals(LnTransaction(TransferDirection.OUTGOING, 21_000, 3, "Coffee",
                Instant.ofEpochSecond(1717000205), Instant.ofEpochSecond(1717000200)), txs[0])
        }
    }

    @Test
    fun aSilentRelayFallsOverToTheNext() = runBlocking {
        // The silent relay, listed first, never answers. The balance must still arrive, which
        // requires the client to move on to the next relay.
        NostrRelayStub(walletFile, silent = true).use { silent ->
            NostrRelayStub(walletFile).use { relay ->
                assertEquals(1_234_567L, client.getBalance(connection(relay.nwcUri, silent.relayUrl)))
            }
        }
    }
}
