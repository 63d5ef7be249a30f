/*
 * Checks NwcWalletSync against a NostrRelayStub that serves a recorded wallet. A connection saved
 * in NwcConnectionStore is synced into the in-memory state map and into WalletCacheStore. After
 * the connection is removed, a second sync empties both. The connection is built from the stub's
 * NWC URI through NwcUriParser, so sync reaches the relay with the same fields a parsed URI
 * supplies.
 */
package app.market

import app.fetch.result.ChartWithTime
import app.settings.NwcConnectionStore
import arrow.core.Either
import java.io.File
import java.time.Clock
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import nostr.crypto.JsonHttpClient
import nwc.NwcUriParser
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import space.cairn.data.config.WalletCacheStore
import space.cairn.domain.lightning.NwcConnection
import space.cairn.nwc.NwcWalletClient
import stubs.nostr.NostrRelayStub

@RunWith(RobolectricTestRunner::class)
class NwcWalletSyncTest {
    /** A stored connection's wallet lands in the state and the cache; a removed one leaves both. */
    @Test
    fun syncAllConnectionsFillsStateAndCacheThenPrunesRemovedOnes() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        NostrRelayStub(File("stubs/src/stubs/nostr/wallet.json")).use { relay ->
            val nwc = (NwcUriParser.parse(relay.nwcUri) as Either.Right).value
            val store = NwcConnectionStore(context, Json)
            // "c1" is the key under which both the state map and the cache hold this wallet.
            store.save(NwcConnection("c1", "Wallet", nwc.walletPubkeyHex, nwc.relays, nwc.secretHex, nwc.lud16, 0L))
            val cache = WalletCacheStore(context, Json)
            val sync = NwcWalletSync(store, NwcWalletClient(JsonHttpClient(OkHttpClient(), Json), Json), cache, Clock.systemUTC())

            // syncAllConnections suspends until the sync has finished, so state and cache can be
            // read right after.
            sync.syncAllConnections()
            val wallet = (sync.observeState().value["c1"] as ChartWithTime).value
            // The balance and the two transactions are whatever the relay stub's wallet file
            // serves.
            assertEquals(1_234_567L to 2, wallet.balanceSat to wallet.transactions.size)
            assertEquals(1_234_567L, cache.loadWallet("c1")?.balanceSat)

            // Removing the connection alone leaves state and cache untouched; the next sync prunes
            // entries whose connection is gone.
            store.remove("c1")
            sync.syncAllConnections()
            assertEquals(emptyMap<String, Any>(), sync.observeState().value)
            assertEquals(emptyList<Any>(), cache.loadWallets())
        }
    }
}
