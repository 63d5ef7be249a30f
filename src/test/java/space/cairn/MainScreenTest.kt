/*
 * Drives MainActivity through UiDriver under Robolectric to check the first-run intro, the
 * passcode gate and the release notes. Before each start, onboarded resets the onboarding and
 * release-notes DataStores and seeds them, because the activity reads that stored state when it
 * starts. Starting a second activity in the same process checks what the first one stored.
 * CairnAppRule keeps WorkManager on its test instance through the app's start.
 */
package space.cairn

import androidx.datastore.preferences.core.edit
import app.settings.ClockPreferences
import app.settings.CompletionStore
import app.settings.LastSeenVersionStore
import app.settings.onboardingDataStore
import app.settings.releaseNotesDataStore
import java.time.Clock
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import standin.AndroidKeyStoreStandIn

/** The shell from the manifest: intro, tabs, passcode gate, release notes. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val context = RuntimeEnvironment.getApplication()

    @get:Rule val app = CairnAppRule()

    private fun start(): Pair<ActivityController<MainActivity>, UiDriver> {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // setup() runs create, start and resume; the idle then lets the DataStore reads finish and
        // the first frame lay out.
        return controller to UiDriver(controller.get()).also { it.idle() }
    }

    /**
     * When lastSeen is 23, which is the code the app itself records on a fresh install (see
     * releaseNotesShowOnceAfterAnUpdate), no notes show. A null lastSeen leaves no code stored, as
     * on a fresh install.
     */
    private fun onboarded(done: Boolean, lastSeen: Int? = 23) = runBlocking {
        // The stores outlive each test in this JVM, so they are cleared first.
        context.onboardingDataStore.edit { it.clear() }
        if (done) CompletionStore(context).markCompleted()
        context.releaseNotesDataStore.edit { it.clear() }
        if (lastSeen != null) LastSeenVersionStore(context).writeLastSeenVersionCode(lastSeen)
    }

    @Test
    fun introThenTabs() {
        onboarded(false)
        val (_, ui) = start()
        assertTrue(ui.await("Continue"))
        assertFalse("Today" in ui.texts())
        ui.tap("Continue")
        assertTrue(ui.texts().containsAll(listOf("Today", "Network", "Cycle", "Stack", "More")))
        // Tapping Continue stored the completion, not just changed the screen.
        assertTrue(runBlocking { CompletionStore(context).completed.first() })
        // The next start goes straight to the tabs.
        val next = start().second
        assertTrue(next.await("Today"))
        assertFalse("Continue" in next.texts())
    }

    @Test
    fun passcodeGatesUntilTheRightCode() {
        onboarded(true)
        // The passcode store is encrypted and needs a keystore before setPasscode.
        AndroidKeyStoreStandIn.install()
        runBlocking { ClockPreferences(context, Clock.systemUTC()).setPasscode("2468") }
        val (_, ui) = start()
        assertTrue(ui.await("Unlock"))
        assertFalse("Today" in ui.texts())
        ui.type("Passcode", "1111")
        ui.tap("Unlock")
        assertTrue(ui.await("Wrong code."))
        ui.type("Passcode", "2468")
        ui.tap("Unlock")
        assertTrue(ui.await("Today"))
        // The fifth wrong code in a row locks the gate out.
        val next = start().second
        assertTrue(next.await("Unlock"))
        // Four wrong checks are recorded straight on the store, so the typed code below is the
        // fifth in a row.
        runBlocking { repeat(4) { ClockPreferences(context, Clock.systemUTC()).verify("1111") } }
        next.type("Passcode", "1111")
        next.tap("Unlock")
        assertTrue(next.await("Too many tries. Wait 30s."))
    }

    @Test
    fun releaseNotesShowOnceAfterAnUpdate() {
        // A fresh install records the version and shows nothing.
        onboarded(true, lastSeen = null)
        // A 2000 ms timeout, not the default 10 s, since this wait is expected to fail.
        assertFalse(start().second.await("What's new", 2000))
        assertEquals(23, runBlocking { LastSeenVersionStore(context).readLastSeenVersionCode() })

        // With 21 stored, only the notes after that code are listed: 0.9.14 and 0.9.13 show and
        // 0.9.12 does not.
        onboarded(true, lastSeen = 21)
        val (_, ui) = start()
        assertTrue(ui.await("What's new"))
        val texts = ui.texts()
        assertTrue(texts.containsAll(listOf("What's new", "0.9.14", "0.9.13")))
        assertFalse("0.9.12" in texts)
        ui.tap("Got it")
        // "Got it" stores the current code, so the next start shows no notes.
        assertEquals(23, runBlocking { LastSeenVersionStore(context).readLastSeenVersionCode() })
        assertFalse(start().second.await("What's new", 2000))
    }
}
