package space.cairn

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.alerts.TimerViewModel
import app.settings.ClockPreferences
import app.settings.CompletionStore
import app.settings.LastSeenVersionStore
import app.settings.onboardingDataStore
import app.settings.releaseNotesDataStore
import java.time.Clock
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import standin.AndroidKeyStoreStandIn

/** The shell hosted in a plain activity: intro, tabs, passcode gate, release notes (J18-J20). */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val context = RuntimeEnvironment.getApplication()

    object TestClock : Clock() {
        var now = 1_700_000_000_000L
        override fun millis() = now
        override fun instant(): Instant = Instant.ofEpochMilli(now)
        override fun getZone(): ZoneId = ZoneOffset.UTC
        override fun withZone(zone: ZoneId?) = this
    }

    class Host : ComponentActivity() {
        override val defaultViewModelProviderFactory: ViewModelProvider.Factory
            get() = viewModelFactory { initializer { TimerViewModel(ClockPreferences(applicationContext, TestClock), TestClock) } }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContent { MainScreen(CompletionStore(this), LastSeenVersionStore(this)) }
        }
    }

    private fun start(): Pair<ActivityController<Host>, UiDriver> {
        val controller = Robolectric.buildActivity(Host::class.java).setup()
        return controller to UiDriver(controller.get()).also { it.idle() }
    }

    private fun onboarded(done: Boolean, lastSeen: Int? = 23) = runBlocking {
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
        assertTrue(runBlocking { CompletionStore(context).completed.first() })
        // The next start goes straight to the tabs.
        val next = start().second
        assertTrue(next.await("Today"))
        assertFalse("Continue" in next.texts())
    }

    @Test
    fun passcodeGatesUntilTheRightCode() {
        onboarded(true)
        AndroidKeyStoreStandIn.install()
        runBlocking { ClockPreferences(context, TestClock).setPasscode("2468") }
        val (controller, ui) = start()
        assertTrue(ui.await("Unlock"))
        assertFalse("Today" in ui.texts())
        ui.type("Passcode", "1111")
        ui.tap("Unlock")
        assertTrue(ui.await("Wrong code."))
        // Three more wrong tries straight at the store; the fifth, through the screen, locks out.
        runBlocking { repeat(3) { ClockPreferences(context, TestClock).verify("1111") } }
        ui.type("Passcode", "1111")
        ui.tap("Unlock")
        assertTrue(ui.await("Too many tries. Wait 30s."))
        TestClock.now += 31_000
        ui.type("Passcode", "2468")
        ui.tap("Unlock")
        assertTrue(ui.await("Today"))
        // Away for more than a minute locks again.
        controller.pause().stop()
        TestClock.now += 61_000
        controller.start().resume()
        assertTrue(ui.await("Unlock"))
    }

    @Test
    fun releaseNotesShowOnceAfterAnUpdate() {
        // A fresh install records the version and shows nothing.
        onboarded(true, lastSeen = null)
        assertFalse(start().second.await("What's new", 2000))
        assertEquals(23, runBlocking { LastSeenVersionStore(context).readLastSeenVersionCode() })

        onboarded(true, lastSeen = 21)
        val (_, ui) = start()
        assertTrue(ui.await("What's new"))
        val texts = ui.texts()
        assertTrue(texts.containsAll(listOf("What's new", "0.9.14", "0.9.13")))
        assertFalse("0.9.12" in texts)
        ui.tap("Got it")
        assertEquals(23, runBlocking { LastSeenVersionStore(context).readLastSeenVersionCode() })
        assertFalse(start().second.await("What's new", 2000))
    }
}
