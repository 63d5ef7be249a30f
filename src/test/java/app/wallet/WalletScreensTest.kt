package app.wallet

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.room.Room
import app.core.AppState
import app.market.AlertRepository
import app.market.HistoricalPriceRepository
import app.market.NwcWalletSync
import app.market.PriceCacheRepository
import app.market.PriceSourceChain
import app.market.StackSyncRepository
import app.market.WalletConnectService
import app.settings.EmailVerificationStore
import app.settings.NwcConnectionStore
import app.settings.StackDefinitionStore
import app.settings.WatchSettingsStore
import app.settings.WidgetDisplayPrefs
import app.stack.StackScreens
import java.io.File
import java.time.Clock
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import nostr.crypto.JsonHttpClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import space.cairn.UiDriver
import space.cairn.data.cache.CairnDatabase
import space.cairn.data.config.CachedStackSnapshotStore
import space.cairn.data.config.WalletCacheStore
import space.cairn.data.sources.onchain.EsploraChainSource
import space.cairn.data.sources.onchain.FailoverAddressSource
import space.cairn.data.sources.price.MempoolHistorySource
import space.cairn.data.sources.price.MempoolSpotPriceSource
import space.cairn.nwc.NwcWalletClient
import standin.AndroidKeyStoreStandIn
import stubs.StandIns
import stubs.nostr.NostrRelayStub

/** The Stack tab, adding a wallet and a wallet's screen (J26-J29), over the chain and NWC stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WalletScreensTest {
    class Host : ComponentActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContent { content() }
        }

        companion object {
            var content: @Composable () -> Unit = {}
        }
    }

    private val context = RuntimeEnvironment.getApplication()
    private val json = Json { ignoreUnknownKeys = true }
    private val clock = Clock.systemUTC()
    private val stand = StandIns.start()
    private val relay = NostrRelayStub(File("stubs/src/stubs/nostr/wallet.json"))
    private val db = Room.databaseBuilder(context, CairnDatabase::class.java, "cairn.db").build()
    private val alerts = AlertRepository(db.onchainCacheDao(), db.networkCacheDao(), json, clock)
    private val service = run {
        AndroidKeyStoreStandIn.install()
        val mempool = Retrofit.Builder().baseUrl(stand.mempool).addConverterFactory(json.asConverterFactory("application/json".toMediaType())).build()
        val stacks = StackSyncRepository(
            StackDefinitionStore(context, json),
            FailoverAddressSource(listOf(EsploraChainSource(OkHttpClient(), json, stand.esplora, "stand-in"))),
            PriceCacheRepository(PriceSourceChain(listOf(MempoolSpotPriceSource(mempool, clock))), db.priceCacheDao(), clock),
            HistoricalPriceRepository(MempoolHistorySource(mempool), db.historicalPriceDao(), clock),
            CachedStackSnapshotStore(context, json), WidgetDisplayPrefs(context), clock,
        )
        val connections = NwcConnectionStore(context, json)
        val nwc = NwcWalletSync(connections, NwcWalletClient(JsonHttpClient(OkHttpClient(), json), json), WalletCacheStore(context, json), clock)
        WalletConnectService(stacks, nwc, connections, WatchSettingsStore(context, json), alerts, clock)
    }
    private val amounts = AppState()
    private val emails = EmailVerificationStore(context, json)

    @After
    fun close() {
        db.close()
        relay.close()
        stand.close()
    }

    private fun show(content: @Composable () -> Unit): UiDriver {
        Host.content = content
        return UiDriver(Robolectric.buildActivity(Host::class.java).setup().get()).also { it.idle() }
    }

    /** The add form then, once added, the Stack tab, as the routes stack/add and stack run them. */
    private fun addThenStack(): UiDriver {
        val vm = StackViewModel(service, service.stackRepo, amounts, emails)
        var adding by mutableStateOf(true)
        return show {
            if (adding) StackScreens.AddWalletScreen({ adding = false }, vm) else StackScreens.StackScreen(PaddingValues(), { adding = true }, {}, vm)
        }
    }

    private fun UiDriver.add(input: String) {
        tap("Add wallet")
        type("xpub, descriptor, address, or NWC string", input)
        tap("Add wallet")
    }

    /** A zpub and an NWC string land on the Stack tab with their balances; a repeat and a bad input say why not. */
    @Test
    fun addedWalletsShowOnTheStackTabAndBadInputsSayWhy() {
        val ui = addThenStack()
        ui.type("xpub, descriptor, address, or NWC string", ZPUB)
        assertTrue(ui.await("Detected: extended public key, P2WPKH"))
        ui.tap("Add wallet")
        // The stand-in's chain: 142,890 sat confirmed and 19,110 pending.
        assertTrue(ui.await("0.00162000 BTC", 60_000))
        assertTrue(ui.texts().contains("incl. 0.00019110 BTC pending"))
        ui.add(relay.nwcUri)
        assertTrue(ui.await("1,234,567 sat", 30_000))
        ui.add(" $ZPUB")
        assertTrue(ui.await("That key or address is already watched."))
        ui.type("xpub, descriptor, address, or NWC string", "xpub-not-a-key")
        ui.tap("Add wallet")
        assertTrue(ui.await("Couldn't decode: base58 decode failed"))
    }

    /** The wallet screen shows its activity; its sheet turns the tripwire into a rule, and removing drops both. */
    @Test
    fun walletSheetTogglesTheTripwireRuleAndRemovesTheWallet() = runBlocking<Unit> {
        service.addWallet("Savings", ZPUB, true)
        val id = service.observeState().first { it.isNotEmpty() }.single().walletId
        val vm = WatchViewModel(service, amounts, emails, SavedStateHandle(mapOf("walletId" to id)))
        var open by mutableStateOf(true)
        val ui = show { if (open) StackScreens.WalletScreen({ open = false }, {}, vm) }
        // The newest entry first: the stand-in's pending receive.
        assertTrue(ui.await("+0.00050000 BTC", 60_000))
        ui.tap("Wallet settings")
        ui.tap("Unexpected-spend tripwire")
        assertEquals(listOf("$id:spend"), withTimeout(10_000) { alerts.observeRules().first { it.isNotEmpty() } }.map { it.id })
        ui.tap("Remove wallet")
        withTimeout(10_000) {
            service.observeState().first { it.isEmpty() }
            alerts.observeRules().first { it.isEmpty() }
        }
    }

    private companion object {
        const val ZPUB = "zpub6rFR7y4Q2AijBEqTUquhVz398htDFrtymD9xYYfG1m4wAcvPhXNfE3EfH1r1ADqtfSdVCToUG868RvUUkgDKf31mGDtKsAYz2oz2AGutZYs"
    }
}
