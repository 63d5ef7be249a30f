/*
 * Places each home-screen widget through WidgetKit and checks its texts against values the app's
 * repositories return after fetching. Each test instance builds its own WidgetKit, which wires the
 * app component, and @After closes it. assertShows reads a widget's texts in layout order and
 * expects the title first, drawn in the dark palette's content colour. It also checks that each
 * expected string appears somewhere in the widget. Expected strings are formatted from the same
 * repository values with the English locale, so separators do not vary with the machine's locale.
 */
package space.cairn.widget

import androidx.compose.ui.graphics.toArgb
import app.fetch.result.ChartWithTime
import app.metrics.ChartWindow
import app.metrics.FiatCurrency
import java.util.Locale
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import kotlinx.coroutines.flow.first
import space.cairn.work.NetworkRefreshWorker
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import palette.WidgetPalettes
import space.cairn.widget.WidgetKit.Companion.colorOf
import space.cairn.widget.WidgetKit.Companion.texts
import space.cairn.widgets.cycle.CycleLabWidgetReceiver
import space.cairn.widgets.cycle.HalvingWidgetReceiver
import space.cairn.widgets.lightning.LightningCapacityWidgetReceiver
import space.cairn.widgets.lightning.LightningNetworkWidgetReceiver
import space.cairn.widgets.network.BlockHeightWidgetReceiver
import space.cairn.widgets.network.NextBlockFeeWidgetReceiver
import space.cairn.widgets.price.PriceWidgetReceiver
import space.cairn.widgets.ratios.RatiosWidgetReceiver
import space.cairn.widgets.ratios.SatsPerFiatWidgetReceiver
import space.cairn.widgets.stack.StackWidgetReceiver
import space.cairn.domain.wallet.WalletKind
import space.cairn.domain.watch.WatchSettings
import app.market.Ok
import standin.AndroidKeyStoreStandIn
import arrow.core.Either
import java.io.File
import nwc.NwcUriParser
import space.cairn.domain.lightning.NwcConnection
import stubs.nostr.NostrRelayStub
import space.cairn.widgets.lightning.LnWalletWidgetReceiver
import androidx.glance.appwidget.GlanceAppWidgetManager
import app.settings.SurfaceMode
import app.settings.WidgetConfigStore
import kotlinx.serialization.json.Json

/**
 * W01–W11: each widget placed on the launcher shows what the repositories got from the stand-ins, in
 * its theme (a new widget is SOLID, so dark: its title in the dark palette's content colour).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = WidgetTestApp::class)
class WidgetsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own kit.
     */
    private val kit = WidgetKit()
    private val app = kit.component

    @After
    fun close() = kit.close()

    /**
     * Formats with the English locale: commas group thousands and a point marks decimals.
     */
    private fun String.f(vararg args: Any?) = format(Locale.ENGLISH, *args)

    private fun assertShows(receiver: Class<out androidx.glance.appwidget.GlanceAppWidgetReceiver>, title: String, vararg expected: String) {
        // show binds a new widget id on each call, so repeated calls in one test draw fresh
        // widgets.
        val view = kit.show(receiver)
        val texts = texts(view)
        assertEquals(title, texts.first())
        // colorOf returns the colour of the first TextView whose text equals the title.
        assertEquals(WidgetPalettes.dark.content.toArgb(), colorOf(view, title))
        expected.forEach { assertTrue("$it in $texts", it in texts) }
    }

    @Test
    fun lightningWidgets() = runBlocking {
        // Before any refresh, the capacity widget shows dashes in place of its three numbers.
        val empty = texts(kit.show(LightningCapacityWidgetReceiver::class.java))
        assertEquals(listOf("Lightning capacity", "—", "BTC", "capacity", "Channels", "—", "Nodes", "—"), empty)
        app.chainRepo.refresh()
        // The cast to ChartWithTime fails the test unless the lightning state holds a loaded
        // value.
        val ln = (app.chainRepo.observeLightningState().first() as ChartWithTime).value
        assertShows(LightningCapacityWidgetReceiver::class.java, "Lightning capacity", "%,.0f".f(ln.capacityBtc), "%,d".f(ln.channels), "%,d".f(ln.nodes))
        // The tor share is a fraction, so 0.25 formats as 25%.
        assertShows(LightningNetworkWidgetReceiver::class.java, "Lightning network", "%,.0f BTC".f(ln.capacityBtc), "%.0f%%".f(ln.torNodeShare!! * 100))
    }

    @Test
    fun priceWidget() = runBlocking {
        // Both the price and the 24 h chart are fetched before the widget is shown.
        app.priceCacheRepository.get().fetchPrice(FiatCurrency.USD)
        app.historicalChartCacheRepository.get().refresh(FiatCurrency.USD, ChartWindow.H24)
        val price = (app.priceCacheRepository.get().observePrice(FiatCurrency.USD).first() as ChartWithTime).value
        // The sign is "+" only for a positive change, and otherwise the minus character, not a
        // hyphen. A change of -1.5 is expected as "−1.50% 24h".
        assertShows(PriceWidgetReceiver::class.java, "BTC / USD", "$%,.0f".f(price.price), "%s%.2f%% 24h".f(if (price.change24h > 0) "+" else "−", Math.abs(price.change24h)))
    }

    @Test
    fun networkWidgets() = runBlocking {
        app.marketRepository().refresh()
        val net = (app.marketRepository().observeChain().first() as ChartWithTime).value
        // blockTip must be present after the refresh, or the !! fails the test.
        assertShows(BlockHeightWidgetReceiver::class.java, "Block height", "%,d".f(net.blockTip!!.height), "last block")
        assertShows(NextBlockFeeWidgetReceiver::class.java, "Next block fee", "%.1f".f(net.feeEstimate), "Half hour", "Economy")
        val halving = net.nextHalving!!
        assertShows(HalvingWidgetReceiver::class.java, "Halving countdown", "${halving.estimatedDays}", "%,d blocks to go".f(halving.blocksRemaining))
    }

    @Test
    fun ratioWidgets() = runBlocking {
        app.priceCacheRepository.get().fetchPrice(FiatCurrency.USD)
        app.ratioRepository.get().fetchFresh()
        // The ratio state must hold a value after fetchFresh, or the !! fails the test.
        val ratio = app.ratioRepository.get().state.value.value!!
        assertShows(RatiosWidgetReceiver::class.java, "Ratios", "%.1f oz".f(ratio.btcPerOzGold), "%.1f sh".f(ratio.btcPerSpyShare), "$%,.0f".f(ratio.m2ToBtcRatio))
        // Sats per dollar is 1e8 divided by the BTC price, truncated: at 95,000 that is 1,052.
        assertShows(SatsPerFiatWidgetReceiver::class.java, "Sats per USD", "%,d".f((1e8 / ratio.btcUsd).toLong()))
    }

    @Test
    fun cycleWidget() = runBlocking {
        // The composite score must be present after runLocked, or the !! fails the test.
        app.sentimentRepository.get().runLocked()
        val score = app.sentimentRepository.get().state.value.value!!.composite!!
        assertShows(CycleLabWidgetReceiver::class.java, "Cycle Lab", "${score.score}", score.phase.label)
    }

    /** No stack shows the empty text; a stack shows its amount, masked once its watch settings hide it. */
    @Test
    fun stackWidget() = runBlocking {
        AndroidKeyStoreStandIn.install()
        // With no stack imported yet, the widget shows only its empty texts.
        assertEquals(listOf("Stack", "No stack yet", "The cairn is just stones until you start"), texts(kit.show(StackWidgetReceiver::class.java)))
        val repo = app.stackDataSource()
        // The import result is cast to Ok, and the rescan then fills the balance read below.
        val stack = (repo.importStack("Savings", ZPUB) as Ok).stack
        repo.rescanAll()
        val sats = (repo.observeStack(stack.id).first() as ChartWithTime).value.aggregate.sats
        // The amount is shown in BTC to four decimals: 12,345,678 sats is 0.1235.
        assertShows(StackWidgetReceiver::class.java, "Savings", "%,.4f".f(sats / 1e8))
        // Turning displayAmount off for this stack's id makes the next widget show a mask and a
        // reveal hint instead of the number.
        app.watchSettingsStore().upsert(WatchSettings(stack.id, WalletKind.ONCHAIN, displayAmount = false))
        val hidden = texts(kit.show(StackWidgetReceiver::class.java))
        assertTrue(hidden.toString(), "••••••" in hidden && "tap to reveal" in hidden && "%,.4f".f(sats / 1e8) !in hidden)
    }

    /** The first NWC wallet's balance, masked once its watch settings hide it. */
    @Test
    fun lightningWalletWidget() = runBlocking {
        NostrRelayStub(File("stubs/src/stubs/nostr/wallet.json")).use { relay ->
            val nwc = (NwcUriParser.parse(relay.nwcUri) as Either.Right).value
            // Saved with only the relays from the URI.
            app.nwcConnectionStore.get().save(NwcConnection("c1", "Wallet", nwc.walletPubkeyHex, nwc.relays, nwc.secretHex, nwc.lud16, 0L))
            app.nwcWalletRepo.syncAllConnections()
            // Wallet states are keyed by connection id, here c1.
            val wallet = app.nwcWalletRepo.observeState().value["c1"]!!.value!!
            assertShows(LnWalletWidgetReceiver::class.java, "Lightning wallet", "%,.4f".f(wallet.balanceSat / 1e8), "Wallet · %,d sats".f(wallet.balanceSat))
            app.watchSettingsStore().upsert(WatchSettings("c1", WalletKind.LIGHTNING, displayAmount = false))
            // With the amount hidden, the widget shows the mask and reveal hint instead of the
            // balance.
            assertShows(LnWalletWidgetReceiver::class.java, "Lightning wallet", "••••••", "tap to reveal")
        }
    }

    /** A placed block height widget opens the network worker's gate; after the fetch the worker draws it. */
    @Test
    fun workerDrawsTheWidgetsOfItsCategory() = runBlocking {
        // bind only registers the id and runs no update, so whatever the view shows afterwards
        // comes from the worker.
        val id = kit.bind(BlockHeightWidgetReceiver::class.java)
        // get() blocks until the worker has finished its fetch and drawing.
        TestListenableWorkerBuilder.from(kit.context, NetworkRefreshWorker::class.java).setWorkerFactory(app.hiltWorkerFactory()).build().startWork().get()
        val height = "%,d".f((app.marketRepository().observeChain().first() as ChartWithTime).value.blockTip!!.height)
        // Only the first three texts are compared.
        assertEquals(listOf("Block height", height, "last block"), texts(kit.view(id)).take(3))
    }

    /** A widget's own surface stays once chosen: its move from the app-wide setting runs once. */
    @Test
    fun chosenSurfaceStays() = runBlocking {
        val id = kit.bind(PriceWidgetReceiver::class.java)
        val glanceId = GlanceAppWidgetManager(kit.context).getGlanceIdBy(id)
        // A widget id with no saved config reports SOLID.
        assertEquals(SurfaceMode.SOLID, WidgetTheme.create(kit.context, glanceId).mode)
        // After MINIMAL is saved for this id, create must return it instead of the default.
        WidgetConfigStore(kit.context, Json).update(id) { it.copy(surfaceMode = SurfaceMode.MINIMAL) }
        assertEquals(SurfaceMode.MINIMAL, WidgetTheme.create(kit.context, glanceId).mode)
    }

    /** The first widget placed schedules the refresh workers and the keepalive. */
    @Test
    fun firstWidgetSchedulesTheWorkers() {
        // Calls onEnabled directly, as the first placement of a widget would.
        PriceWidgetReceiver().onEnabled(kit.context)
        val work = WorkManager.getInstance(kit.context)
        // Each unique work name carries the prefix "cairn." and must have at least one WorkInfo.
        assertTrue(listOf("keepalive", "price.refresh", "stack.refresh").all { work.getWorkInfosForUniqueWork("cairn.$it").get().isNotEmpty() })
    }

    private companion object {
        /**
         * The extended public key imported as the stack in stackWidget. Its rescan supplies the
         * amount checked there.
         */
        const val ZPUB = "zpub6rFR7y4Q2AijBEqTUquhVz398htDFrtymD9xYYfG1m4wAcvPhXNfE3EfH1r1ADqtfSdVCToUG868RvUUkgDKf31mGDtKsAYz2oz2AGutZYs"
    }
}
