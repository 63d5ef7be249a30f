/*
 * Tests on-chain stack sync, wallet connection and historical prices against local servers started
 * by StandIns. Chain data comes through a FailoverAddressSource, and prices through a Retrofit API
 * on the StandIns price base URL. State lives in a Room database and DataStore-backed stores.
 * repository() builds a fresh StackSyncRepository over the same stores on each call, so a test can
 * see what a second instance reads from cache before it scans. Servers and database open with each
 * test instance and close in @After.
 */
package app.market

import androidx.room.Room
import app.fetch.result.ChartCached
import app.fetch.result.ChartWithTime
import app.metrics.FiatCurrency
import app.model.TxKind
import app.model.WalletEvent
import app.settings.StackDefinitionStore
import app.settings.NwcConnectionStore
import app.settings.WatchSettingsStore
import kotlinx.coroutines.withTimeout
import nostr.crypto.JsonHttpClient
import space.cairn.data.config.WalletCacheStore
import space.cairn.domain.wallet.WalletKind
import space.cairn.nwc.NwcWalletClient
import stubs.nostr.NostrRelayStub
import app.settings.WidgetDisplayPrefs
import java.io.File
import java.time.Clock
import java.time.Instant
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import space.cairn.data.cache.CairnDatabase
import space.cairn.data.config.CachedStackSnapshotStore
import space.cairn.data.sources.onchain.EsploraChainSource
import space.cairn.data.sources.onchain.FailoverAddressSource
import space.cairn.data.sources.price.MempoolHistorySource
import space.cairn.data.sources.price.MempoolSpotPriceSource
import standin.AndroidKeyStoreStandIn
import stubs.StandIns

@RunWith(RobolectricTestRunner::class)
class StackSyncRepositoryTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * ignoreUnknownKeys lets responses with fields the models lack still decode.
     */
    private val json = Json { ignoreUnknownKeys = true }
    /**
     * The servers start with the test instance, and JUnit creates one instance per test.
     */
    private val stand = StandIns.start()
    /**
     * Same database file name the app uses.
     */
    private val db = Room.databaseBuilder(context, CairnDatabase::class.java, "cairn.db").build()
    private val mempoolApi = Retrofit.Builder().baseUrl(stand.mempool)
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType())).build()
    private val clock = Clock.systemUTC()
    /**
     * Shared by every repository() and by the day-price test, so its refresh state carries over
     * within a test.
     */
    private val history = HistoricalPriceRepository(MempoolHistorySource(mempoolApi), db.historicalPriceDao(), clock)

    @After
    fun close() {
        db.close()
        stand.close()
    }

    private fun repository(): StackSyncRepository {
        // A single spot source in the chain, cached through Room.
        val spot = PriceCacheRepository(PriceSourceChain(listOf(MempoolSpotPriceSource(mempoolApi, clock))), db.priceCacheDao(), clock)
        val esplora = FailoverAddressSource(listOf(EsploraChainSource(OkHttpClient(), json, stand.esplora, "stand-in")))
        return StackSyncRepository(StackDefinitionStore(context, json), esplora, spot, history,
            CachedStackSnapshotStore(context, json), WidgetDisplayPrefs(context), clock)
    }

    /** The stand-in's chain pays the BIP84 test wallet; an address stack watches one of its addresses. */
    @Test
    fun importedZpubAndAddressRescanToBalanceEventsAndCostBasis() = runBlocking {
        AndroidKeyStoreStandIn.install()
        val repo = repository()
        // The cast to Ok fails the test if the import was rejected.
        val wallet = (repo.importStack("Savings", ZPUB) as Ok).stack
        val single = (repo.importStack("", "bc1qp59yckz4ae5c4efgw2s5wfyvrz0ala7rgvuz8z") as Ok).stack
        // Surrounding spaces are trimmed, so the same key under another name is refused.
        assertEquals(AlreadyWatched, repo.importStack("Again", " $ZPUB "))
        // One rescan fills both stacks before they are observed.
        repo.rescanAll()

        val stack = (repo.observeStack(wallet.id).first() as ChartWithTime).value
        assertEquals(142_890L to 19_110L, stack.aggregate.confirmedBalanceSat to stack.aggregate.unconfirmedBalanceSat)
        // Three used addresses on each chain, then the gap of 20 unused ones.
        assertEquals(46, stack.derivedAddressCount)
        // Each event is paired as kind and signed net sats, with spends negative.
        val events = stack.aggregate.events.map { (it as WalletEvent).kind to it.netSat }
        assertEquals(listOf(TxKind.Spend to -200_700L, TxKind.Receive to 75_000L, TxKind.Spend to -101_410L,
            TxKind.Receive to 120_000L, TxKind.Receive to 250_000L), events.take(5))
        // The last two events are compared as a set, so their relative order is not asserted.
        assertEquals(setOf(TxKind.Receive to 50_000L, TxKind.Spend to -30_890L), events.drop(5).toSet())
        // FIFO: the spends use up the 250,000 lot and part of the 120,000 one.
        val costBasis = stack.costBasis!!
        // FIFO over the acquisitions: 333,000 disposed (200,700 + 101,410 + 30,890) uses all
        // 250,000 and 83,000 of the 120,000 lot, leaving 37,000. Acquired is 250,000 + 120,000 +
        // 75,000 + 50,000 = 495,000.
        assertEquals(listOf(37_000L, 75_000L, 50_000L), costBasis.openLots.map { it.remainingSat })
        assertEquals(495_000L to 333_000L, costBasis.totalAcquiredSat to costBasis.totalDisposedSat)
        // Market value uses 162,000 sats, the open lots' total and also 142,890 confirmed plus
        // 19,110 unconfirmed, converted to BTC and priced at spot.
        assertEquals(162_000 / 1e8 * stack.spotFiatPerBtc!!, stack.marketValueFiat!!, 1e-9)
        assertEquals(75_000L, (repo.observeStack(single.id).first() as ChartWithTime).value.aggregate.confirmedBalanceSat)

        // A new repository shows the cached snapshot until it scans.
        val cached = (repository().observeStack(wallet.id).first() as ChartCached).value
        assertEquals(142_890L, cached.aggregate.confirmedBalanceSat)
        // The lots' values come back from their stored form, summed again: equal but for rounding.
        assertEquals(costBasis.openLotsFiatValue(), cached.costBasis!!.openLotsFiatValue(), 1e-9)
    }

    /** Keys go to the stacks and NWC URIs to the connections; duplicates are refused; removal drops the rules. */
    @Test
    fun walletServiceAddsStacksAndNwcWalletsThenRemovesOne() = runBlocking {
        AndroidKeyStoreStandIn.install()
        NostrRelayStub(File("stubs/src/stubs/nostr/wallet.json")).use { relay ->
            val connections = NwcConnectionStore(context, json)
            val client = NwcWalletClient(JsonHttpClient(OkHttpClient(), json), json)
            val nwc = NwcWalletSync(connections, client, WalletCacheStore(context, json), clock)
            val alerts = AlertRepository(db.onchainCacheDao(), db.networkCacheDao(), json, clock)
            val settingsStore = WatchSettingsStore(context, json)
            val stacks = repository()
            val service = WalletConnectService(stacks, nwc, connections, settingsStore, alerts, clock)
            // The first add of the key succeeds.
            assertEquals(WalletAdded, service.addWallet("Savings", ZPUB, false))
            // The same key is refused with a message even under a different name.
            assertEquals(MessageError("That key or address is already watched."), service.addWallet("", ZPUB, true))
            // An NWC URI goes to the Lightning connections, and adding it a second time is
            // refused.
            assertEquals(WalletAdded, service.addWallet("", relay.nwcUri, true))
            assertEquals(MessageError("That wallet is already connected."), service.addWallet("", relay.nwcUri, true))

            // Waits up to 30 s for two wallets, each with live on-chain or Lightning state. The
            // destructuring takes the on-chain stack as the first entry.
            val (stack, lightning) = withTimeout(30_000) {
                service.observeState().first { list ->
                    list.size == 2 && list.all { it.onchainState is ChartWithTime || it.lightningState is ChartWithTime }
                }
            }
            assertEquals(142_890L, (stack.onchainState as ChartWithTime).value.aggregate.confirmedBalanceSat)
            assertEquals("Wallet" to 1_234_567L, lightning.walletName to (lightning.lightningState as ChartWithTime).value.balanceSat)

            // An amount hidden when the wallet was added stays hidden.
            service.updateWatch(stack.settings.copy(displayAmount = true, changeAlertEnabled = true), stack.walletName)
            // The stored displayAmount stays false despite the request.
            assertFalse(settingsStore.loadSettings(stack.walletId, WalletKind.ONCHAIN).displayAmount)
            // Turning on the change alert stores one rule whose id is the wallet id plus
            // ":change".
            assertEquals(listOf("${stack.walletId}:change"), alerts.observeRules().first().map { it.id })
            // Removing the wallet deletes that rule and the stack.
            service.removeWallet(stack)
            assertEquals(emptyList<Any>(), alerts.observeRules().first())
            assertEquals(emptyList<Any>(), stacks.stacks.first())
        }
    }

    /** Day prices come from the stand-in's hourly rows, each UTC day keeping its last hour. */
    @Test
    fun dayPricesBackfillOnceThenLookUpOnOrBeforeElseAfter() = runBlocking {
        // The first call asks for a refresh and the immediate second call does not, so the
        // backfill is requested once.
        assertTrue(history.shouldRefresh(FiatCurrency.USD))
        assertFalse(history.shouldRefresh(FiatCurrency.USD))
        // The CSV header is skipped, and the first column of each hourly row is read as the USD
        // price.
        val usd = File("stubs/data/prices.csv").readLines().drop(1).filter { it.isNotBlank() }
            .map { it.substringBefore(',').toDouble() }
        // Truncates the servers' start time to the hour; for example, 7,205 s becomes 7,200 s.
        val newest = stand.started.epochSecond / 3600 * 3600
        // Row i lies size-1-i hours before the newest hour, so the last row is the newest.
        // Dividing by 86,400 gives each row's UTC day number.
        val days = usd.indices.map { (newest - (usd.size - 1 - it) * 3600L) / 86_400 }
        val lookup = app.cache.HistoricalPriceRepository(history, FiatCurrency.USD)
        // A lookup for now resolves to the newest row's price.
        assertEquals(usd.last(), lookup.fetchPrice(Instant.now()))
        // EPOCH precedes every row, so the lookup falls forward to the first day. That day's
        // stored price is its last hour, which is the last index holding the first day's number.
        assertEquals(usd[days.lastIndexOf(days.first())], lookup.fetchPrice(Instant.EPOCH))
    }

    private companion object {
        /**
         * The same key is used by the import test and the service test, so both see the same chain
         * history from the StandIns servers.
         */
        const val ZPUB = "zpub6rFR7y4Q2AijBEqTUquhVz398htDFrtymD9xYYfG1m4wAcvPhXNfE3EfH1r1ADqtfSdVCToUG868RvUUkgDKf31mGDtKsAYz2oz2AGutZYs"
    }
}
