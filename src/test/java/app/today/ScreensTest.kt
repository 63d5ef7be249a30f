package app.today

import app.format.TextFormats
import app.metrics.FiatCurrency
import app.settings.CompletionStore
import app.settings.ProxyMode
import app.settings.ProxySettings
import app.settings.ProxySettingsLoader
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import java.util.Locale
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.double
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import space.cairn.CairnApp
import space.cairn.CairnAppRule
import space.cairn.MainActivity
import space.cairn.UiDriver
import space.cairn.pointApp
import stubs.StandIns

/** The Today, Network, Cycle and indicator chart tabs of the app as it starts, over the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    @get:Rule val app = CairnAppRule()
    private val stand = StandIns.start()
    private val context = RuntimeEnvironment.getApplication()

    init {
        runBlocking {
            stand.pointApp(context)
            CompletionStore(context).markCompleted()
        }
        stand.trustInJvm()
        // CairnApp built the graph at its start, before these settings; build it again, as the next
        // launch would, so the screens read the stand-ins.
        ApplicationComponentManager::class.java.getDeclaredField("component").apply { isAccessible = true }
            .set((context as CairnApp).componentManager(), null)
    }

    @After
    fun close() = stand.close()

    private val activities = Robolectric.buildActivity(MainActivity::class.java)

    private fun start() = UiDriver(activities.setup().get()).also { it.idle() }

    private fun standIn(url: String) = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }

    private fun UiDriver.awaitText(test: (String) -> Boolean) = (1..100).any { idle(100); texts().any(test) }

    private fun height() = String.format(Locale.ENGLISH, "%,d", standIn("${stand.esplora}blocks/tip/height").trim().toLong())

    /** Today shows the price, its 24h change and the ratios; Network the block height and fee tiers. */
    @Test
    fun todayAndNetwork() {
        val ui = start()
        val quote = Json.parseToJsonElement(standIn("${stand.backend}price?fiat=USD")).jsonObject
        val price = quote["amount"]!!.jsonPrimitive.double
        val change = quote["change24h"]!!.jsonPrimitive.double
        assertTrue(ui.await(TextFormats.formatFiat(FiatCurrency.USD, price)))
        assertTrue(ui.await((if (change > 0) "+" else "−") + String.format(Locale.ENGLISH, "%.2f%%", Math.abs(change))))
        assertTrue(ui.await(String.format(Locale.ENGLISH, "%,d", (1e8 / price).toLong())))
        assertTrue(ui.await(height()))
        assertTrue(ui.awaitText { it.endsWith(" oz") })
        // The proxy answers: no Tor banner.
        assertFalse(ui.texts().any { it.startsWith("Tor is on") })
        // A story opens its link.
        val story = Json.parseToJsonElement(standIn("${stand.backend}news")).jsonArray.first().jsonObject
        ui.tap(story["title"]!!.jsonPrimitive.content)
        assertEquals(story["url"]!!.jsonPrimitive.content, shadowOf(ui.activity).nextStartedActivity.dataString)

        ui.tap("Network")
        assertTrue(ui.await(height()))
        val fees = Json.parseToJsonElement(standIn("${stand.mempool}v1/fees/recommended")).jsonObject
        for (tier in listOf("fastestFee", "halfHourFee", "economyFee")) {
            assertTrue(tier, ui.await("${fees[tier]!!.jsonPrimitive.int} sat/vB"))
        }
    }

    /** Tor on but not answering: the banner says so, and a tap leaves Today for the Tor page. */
    @Test
    fun torBannerOpensTheTorPage() {
        runBlocking { ProxySettingsLoader(context).save(ProxySettings(ProxyMode.CUSTOM, "127.0.0.1", 1)) }
        val ui = start()
        val banner = "Tor is on, but Orbot isn't installed. Nothing refreshes until it is — install Orbot, or turn Tor off."
        assertTrue(ui.await(banner))
        ui.tap(banner)
        assertFalse(banner in ui.texts())
    }

    /** Cycle shows the score and the indicator cards; a card opens its chart with the range switch. */
    @Test
    fun cycleAndChart() {
        val ui = start()
        ui.tap("Cycle")
        assertTrue(ui.await("/ 100"))
        assertTrue(ui.texts().containsAll(listOf("MVRV Z-score", "200W MA distance", "Mayer Multiple")))
        ui.tap("MVRV Z-score")
        assertTrue(ui.await("MVRV Z-SCORE · 90D"))
        assertTrue(ui.texts().containsAll(listOf("30D", "90D", "1Y", "ALL")))
        ui.tap("1Y")
        assertTrue(ui.await("MVRV Z-SCORE · 1Y"))
    }

    /** With the sources gone, the cycle keeps its cached reading with the staleness text, and the chart its last-saved one. */
    @Test
    fun failedRefreshShowsTheCachedReading() {
        val first = start()
        first.tap("Cycle")
        assertTrue(first.await("/ 100"))
        first.tap("MVRV Z-score")
        assertTrue(first.await("MVRV Z-SCORE · 90D"))
        stand.close()
        activities.pause().stop().destroy()

        val ui = UiDriver(Robolectric.buildActivity(MainActivity::class.java).setup().get()).also { it.idle() }
        ui.tap("Cycle")
        assertTrue(ui.await("/ 100"))
        assertTrue(ui.awaitText { it.startsWith("Offline — showing the last reading from ") })
        ui.tap("MVRV Z-score")
        assertTrue(ui.await("Showing last-saved chart"))
    }
}
