package app.today

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import app.cycle.CycleScreen
import app.cycle.CycleViewModel
import app.cycle.IndicatorChartRoute
import app.cycle.IndicatorViewModel
import app.format.TextFormats
import app.metrics.FiatCurrency
import app.net.TorAppChecker
import app.settings.ProxySettingsLoader
import app.settings.WidgetDisplayPrefs
import app.theme.AppTheme
import app.ui.NetworkScreen
import app.ui.NetworkViewModel
import java.util.Locale
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.double
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import space.cairn.UiDriver
import space.cairn.work.MarketKit

/** The Today, Network, Cycle and indicator chart screens over the stand-ins (J22-J25). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ScreensTest {
    private val kit = MarketKit()

    @After
    fun close() = kit.close()

    private fun show(content: @Composable () -> Unit): UiDriver {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { AppTheme(false, content) }
        return UiDriver(activity).also { it.idle() }
    }

    private fun standIn(path: String) = Json.parseToJsonElement(kit.standIn(path)).jsonObject

    private fun cycle() = CycleViewModel(kit.onChainRepo)

    /** J22: the stand-in's price with its 24h change, the network summary and the ratios. */
    @Test
    fun todayShowsPriceChangeAndRatios() {
        val context = kit.context
        val vm = TodayViewModel(
            kit.priceRepo, kit.sparklineRepo, kit.networkRepo, kit.newsRepo, kit.ratioRepo,
            WidgetDisplayPrefs(context), TorAppChecker(context, ProxySettingsLoader(context)),
        )
        val ui = show { TodayScreen(PaddingValues(), {}, vm) }
        val quote = standIn("${kit.stand.backend}price?fiat=USD")
        val price = quote["amount"]!!.jsonPrimitive.double
        val change = quote["change24h"]!!.jsonPrimitive.double
        assertTrue(ui.await(TextFormats.formatFiat(FiatCurrency.USD, price)))
        assertTrue(ui.await((if (change > 0) "+" else "−") + String.format(Locale.ENGLISH, "%.2f%%", Math.abs(change))))
        assertTrue(ui.await(String.format(Locale.ENGLISH, "%,d", (1e8 / price).toLong())))
        assertTrue(ui.texts().any { it.endsWith(" oz") })
        assertTrue(ui.await(String.format(Locale.ENGLISH, "%,d", kit.standIn("${kit.stand.esplora}blocks/tip/height").trim().toLong())))
    }

    /** J23: the block height and the fee tiers. */
    @Test
    fun networkShowsHeightAndFees() {
        runBlocking { kit.networkRepo.refresh() }
        val ui = show { NetworkScreen(PaddingValues(), NetworkViewModel(kit.networkRepo, kit.lightningRepo)) }
        val tip = kit.standIn("${kit.stand.esplora}blocks/tip/height").trim().toLong()
        assertTrue(ui.await(String.format(Locale.ENGLISH, "%,d", tip)))
        val fees = standIn("${kit.stand.mempool}v1/fees/recommended")
        for (tier in listOf("fastestFee", "halfHourFee", "economyFee")) {
            assertTrue(tier, "${fees[tier]!!.jsonPrimitive.int} sat/vB" in ui.texts())
        }
    }

    /** J24/J25: the composite score and the indicator cards; a card's chart with the range switch. */
    @Test
    fun cycleShowsScoreAndCardsAndTheChart() {
        val ui = show { CycleScreen(contentPadding = PaddingValues(), onIndicatorClick = {}, viewModel = cycle()) }
        assertTrue(ui.await("/ 100"))
        assertTrue(ui.texts().containsAll(listOf("MVRV Z-score", "200W MA distance", "Mayer Multiple")))
        assertFalse("No reading yet" in ui.texts())

        val chart = IndicatorViewModel(kit.onChainRepo, SavedStateHandle(mapOf("indicatorId" to "MVRV_Z")))
        val chartUi = show { IndicatorChartRoute({}, chart) }
        assertTrue(chartUi.await("MVRV Z-SCORE · 90D"))
        assertTrue(chartUi.texts().containsAll(listOf("30D", "90D", "1Y", "ALL")))
        chartUi.tap("1Y")
        assertTrue(chartUi.await("MVRV Z-SCORE · 1Y"))
    }

    /** A failed refresh keeps the cached reading on screen with its staleness text. */
    @Test
    fun failedRefreshShowsTheCachedReadingAsStale() {
        runBlocking { kit.onChainRepo.runLocked() }
        kit.stand.close()
        val ui = show { CycleScreen(contentPadding = PaddingValues(), onIndicatorClick = {}, viewModel = cycle()) }
        assertTrue(ui.await("/ 100"))
        assertTrue(ui.texts().any { it.startsWith("Offline — showing the last reading from ") })
        assertTrue("MVRV Z-score" in ui.texts())
    }
}
