/*
 * Drives the alerts screens in the running app under Robolectric, then checks what the app stored.
 * alerts() marks onboarding done and the release notes seen, launches MainActivity and walks More
 * to Alerts through UiDriver. Each test then acts on the screen and checks two things: the texts
 * shown, and the rules read back through a separate AlertRepository over the same database file.
 * The quiet-hours test instead compares QuietHoursRepository before and after the switch.
 */
package app.alerts

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.datastore.preferences.core.edit
import androidx.room.Room
import app.di.ApplicationComponentImpl
import app.market.AlertRepository
import app.model.ScriptType
import app.settings.CompletionStore
import app.settings.LastSeenVersionStore
import app.settings.QuietHoursRepository
import app.settings.releaseNotesDataStore
import java.time.Clock
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import space.cairn.CairnApp
import space.cairn.CairnAppRule
import space.cairn.MainActivity
import space.cairn.UiDriver
import space.cairn.data.cache.CairnDatabase
import space.cairn.domain.alerts.AlertRule
import space.cairn.domain.stack.StackDefinition
import standin.AndroidKeyStoreStandIn

/** The alerts list and adding an alert, reached from More in the app as it starts. */
@RunWith(RobolectricTestRunner::class)
class AlertsScreensTest {
    private val context = RuntimeEnvironment.getApplication()

    @get:Rule val app = CairnAppRule()

    /** The app's own database file, read beside the app. */
    private val db = Room.databaseBuilder(context, CairnDatabase::class.java, "cairn.db").build()
    /**
     * Reads through this repository see the app's writes only because the database name matches
     * the one the app opens; any other name would open an empty, separate database.
     */
    private val repo = AlertRepository(db.onchainCacheDao(), db.networkCacheDao(), Json, Clock.systemUTC())

    /**
     * Takes only the first emission of observeRules, which is a snapshot of the stored rules at
     * call time; runBlocking lets the non-suspend tests call it.
     */
    private fun rules() = runBlocking { repo.observeRules().first() }

    /** Starts the app past the intro and opens More, then Alerts. */
    private fun alerts(): UiDriver {
        // These writes must land before the activity is built. Otherwise the app starts on the
        // intro or the release notes instead of the tabs, and the wait for "More" fails.
        runBlocking {
            CompletionStore(context).markCompleted()
            context.releaseNotesDataStore.edit { it.clear() }
            LastSeenVersionStore(context).writeLastSeenVersionCode(23)
        }
        // setup() runs create, start and resume, so the composition exists before UiDriver reads
        // it.
        val ui = UiDriver(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        assertTrue(ui.await("More"))
        ui.tap("More")
        // The Alerts entry on More is reached by tapping its subtitle text.
        ui.tap("Price, fees, network events. Quiet hours.")
        assertTrue(ui.await("Active alerts"))
        return ui
    }

    @Test
    fun priceThresholdAddedThroughTheFormIsListedOn() {
        val ui = alerts()
        // The list starts empty, so the single() below proves the form stored exactly one rule.
        assertTrue("No alerts yet" in ui.texts())
        ui.tap("+  Add alert")
        ui.tap("Price threshold")
        ui.type("Price (USD)", "65000")
        ui.tap("Save alert")
        // The backslash keeps the dollar sign out of a string template; the row shows 65000 with
        // grouping and an up arrow.
        assertTrue(ui.await("\$65,000 ↑"))
        assertTrue("1 of 1 alerts on" in ui.texts())
        val rule = rules().single() as AlertRule.PriceThreshold
        // A delta of 0.0 demands the exact parsed value, 65000.0.
        assertEquals(65000.0, rule.threshold, 0.0)
        assertTrue(rule.enabled)
    }

    /** "Any stack" under UTXO received, with a stack watched, saves a rule for every stack (a phone's height shows that type). */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun utxoReceivedForAnyStackIsSaved() {
        AndroidKeyStoreStandIn.install()
        val stacks = ((context as CairnApp).generatedComponent() as ApplicationComponentImpl).stackDefinitionStore.get()
        // One watched stack is saved before the app starts, so the form has a stack to offer
        // besides "Any stack".
        runBlocking { stacks.load(); stacks.save(listOf(StackDefinition("s1", "Savings", "xpub", "xpub", ScriptType.P2WPKH, createdAtEpochMs = 0))) }
        val ui = alerts()
        ui.tap("+  Add alert")
        ui.tap("UTXO received")
        ui.tap("Any stack")
        ui.type("Minimum sats per UTXO", "1000")
        // tap returns false for a node it could not tap as enabled, so this also asserts that the
        // form is complete.
        assertTrue(ui.tap("Save alert"))
        assertTrue(ui.await("Any stack receives ≥ 1000 sats"))
        // "Any stack" is stored as a null stackId, not as one rule per stack id.
        assertEquals(null, (rules().single() as AlertRule.UtxoReceived).stackId)
    }

    @Test
    fun emptyThresholdIsRefused() {
        val ui = alerts()
        ui.tap("+  Add alert")
        ui.tap("Fee rate")
        // merged = true puts the button's label and its Disabled flag on one node. Text holds
        // AnnotatedStrings, so they are mapped to plain strings before matching.
        val save = ui.nodes(merged = true).first { "Save alert" in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
        assertTrue(save.config.contains(SemanticsProperties.Disabled))
        // Tapping the disabled button anyway must leave the form open ("Configure" still shown)
        // and store nothing.
        ui.tap("Save alert")
        assertTrue("Configure" in ui.texts())
        assertTrue(rules().isEmpty())
    }

    @Test
    fun ruleTurnsOffAndIsDeleted() {
        // The rule is saved before launch, so the first composition already lists it as enabled.
        runBlocking { repo.save(AlertRule.NewBlock("b1")) }
        val ui = alerts()
        assertTrue(ui.await("Every new block"))
        // Tapping the row toggles the rule. The counter and the stored enabled flag must both
        // change.
        ui.tap("Every new block")
        assertTrue(ui.await("0 of 1 alerts on"))
        assertFalse(rules().single().enabled)
        ui.tap("✕")
        assertTrue(ui.await("No alerts yet"))
        assertTrue(rules().isEmpty())
    }

    @Test
    fun quietHoursSwitchChangesWhatTheRepositoryReads() {
        // before is read first, so the test works whichever quiet-hours state the store already
        // holds.
        val quiet = QuietHoursRepository(context)
        val before = runBlocking { quiet.loadQuietHours().quietHoursEnabled }
        val ui = alerts()
        // The switch is the unmerged node that has a toggle state but no text of its own. That
        // separates it from its label.
        val switch = ui.nodes().first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null && it.config.getOrNull(SemanticsProperties.Text) == null }
        // The switch has no text to tap by, so its OnClick action is invoked directly.
        switch.config[SemanticsActions.OnClick].action!!()
        // The expected text depends on the new state: turning on shows the window and "critical
        // only", turning off shows "Off".
        assertTrue(ui.await(if (before) "Off" else "22:00–07:00 · critical only"))
        assertEquals(!before, runBlocking { quiet.loadQuietHours().quietHoursEnabled })
    }
}
