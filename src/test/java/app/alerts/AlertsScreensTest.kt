package app.alerts

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.room.Room
import app.alerts.ui.AlertsViewModel
import app.alerts.ui.AlertsViewModel2
import app.alerts3.HeartbeatStore
import app.market.AlertRepository
import app.market.HistoricalPriceRepository
import app.market.PriceCacheRepository
import app.market.PriceSourceChain
import app.market.StackSyncRepository
import app.screens.AlertScreens
import app.settings.QuietHoursRepository
import app.settings.StackDefinitionStore
import app.settings.WidgetDisplayPrefs
import java.time.Clock
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import space.cairn.UiDriver
import space.cairn.data.cache.CairnDatabase
import space.cairn.data.config.CachedStackSnapshotStore
import space.cairn.data.sources.onchain.EsploraChainSource
import space.cairn.data.sources.onchain.FailoverAddressSource
import space.cairn.data.sources.price.MempoolHistorySource
import space.cairn.domain.alerts.AlertRule

/** The alerts list (J30) and adding an alert (J31), with the view models ComponentProvider builds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AlertsScreensTest {
    private val context = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(context, CairnDatabase::class.java).build()

    class Host : ComponentActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val clock = Clock.systemUTC()
            val json = Json { ignoreUnknownKeys = true }
            val nowhere = "http://127.0.0.1:9/"
            val stacks = StackSyncRepository(StackDefinitionStore(this, json),
                FailoverAddressSource(listOf(EsploraChainSource(OkHttpClient(), json, nowhere, "none"))),
                PriceCacheRepository(PriceSourceChain(emptyList()), kit!!.db.priceCacheDao(), clock),
                HistoricalPriceRepository(MempoolHistorySource(Retrofit.Builder().baseUrl(nowhere).build()), kit!!.db.historicalPriceDao(), clock),
                CachedStackSnapshotStore(this, json), WidgetDisplayPrefs(this), clock)
            val list = AlertsViewModel2(kit!!.repo, QuietHoursRepository(this), HeartbeatStore(this))
            val add = AlertsViewModel(kit!!.repo, stacks)
            setContent {
                val nav = rememberNavController()
                NavHost(nav, "alerts") {
                    composable("alerts") { AlertScreens.AlertsScreen({}, { nav.navigate("alerts/add") }, list) }
                    composable("alerts/add") { AlertScreens.AddAlertScreen({ nav.popBackStack() }, add) }
                }
            }
        }
    }

    val repo = AlertRepository(db.onchainCacheDao(), db.networkCacheDao(), Json, Clock.systemUTC())

    private fun start(): UiDriver {
        kit = this
        return UiDriver(Robolectric.buildActivity(Host::class.java).setup().get()).also { it.idle() }
    }

    private fun rules() = runBlocking { repo.observeRules().first() }

    @Test
    fun priceThresholdAddedThroughTheFormIsListedOn() {
        val ui = start()
        assertTrue(ui.await("No alerts yet"))
        ui.tap("+  Add alert")
        ui.tap("Price threshold")
        ui.type("Price (USD)", "65000")
        ui.tap("Save alert")
        assertTrue(ui.await("\$65,000 ↑"))
        assertTrue("1 of 1 alerts on" in ui.texts())
        val rule = rules().single() as AlertRule.PriceThreshold
        assertEquals(65000.0, rule.threshold, 0.0)
        assertTrue(rule.enabled)
    }

    @Test
    fun emptyThresholdIsRefused() {
        val ui = start()
        ui.tap("+  Add alert")
        ui.tap("Fee rate")
        val save = ui.nodes(merged = true).first { "Save alert" in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
        assertTrue(save.config.contains(SemanticsProperties.Disabled))
        ui.tap("Save alert")
        assertTrue("Configure" in ui.texts())
        assertTrue(rules().isEmpty())
    }

    @Test
    fun ruleTurnsOffAndIsDeleted() {
        runBlocking { repo.save(AlertRule.NewBlock("b1")) }
        val ui = start()
        assertTrue(ui.await("Every new block"))
        ui.tap("Every new block")
        assertTrue(ui.await("0 of 1 alerts on"))
        assertFalse(rules().single().enabled)
        ui.tap("✕")
        assertTrue(ui.await("No alerts yet"))
        assertTrue(rules().isEmpty())
    }

    @Test
    fun quietHoursSwitchChangesWhatTheRepositoryReads() {
        val quiet = QuietHoursRepository(context)
        val before = runBlocking { quiet.loadQuietHours().quietHoursEnabled }
        val ui = start()
        assertTrue(ui.await("Quiet hours"))
        val switch = ui.nodes().first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null && it.config.getOrNull(SemanticsProperties.Text) == null }
        switch.config[SemanticsActions.OnClick].action!!()
        assertTrue(ui.await(if (before) "Off" else "22:00–07:00 · critical only"))
        assertEquals(!before, runBlocking { quiet.loadQuietHours().quietHoursEnabled })
    }

    companion object {
        var kit: AlertsScreensTest? = null
    }
}
