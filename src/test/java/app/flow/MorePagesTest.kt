package app.flow

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.di.ApplicationComponentImpl
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import app.net.CertPinStore
import app.settings.ClockPreferences
import app.settings.CompletionStore
import app.settings.EmailVerificationStore
import app.settings.EndpointOverridesReader
import app.settings.LastSeenVersionStore
import app.settings.PinGateState
import java.time.Clock
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import space.cairn.CairnApp
import space.cairn.CairnAppRule
import space.cairn.MainActivity
import space.cairn.UiDriver
import space.cairn.domain.alerts.AlertRule
import space.cairn.StandInApp

/**
 * The More tab and its pages in the app as it starts (MainActivity, the app's own graph), against
 * the stand-ins: one app start walks the pages, as a second app start in one sandbox shows nothing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MorePagesTest.OnboardedStandInApp::class, qualifiers = "w411dp-h1600dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MorePagesTest {
    @get:Rule val start = CairnAppRule()
    private val app get() = RuntimeEnvironment.getApplication() as CairnApp
    private val stand get() = StandInApp.stand

    /** The app on the stand-ins, past the intro and the release notes. */
    class OnboardedStandInApp : StandInApp() {
        override fun onCreate() {
            runBlocking {
                CompletionStore(this@OnboardedStandInApp).markCompleted()
                LastSeenVersionStore(this@OnboardedStandInApp).writeLastSeenVersionCode(23)
            }
            super.onCreate()
        }
    }

    /** Taps [text] once it is on the screen (a dialog's before the page's); it must be enabled. */
    private fun tap(ui: UiDriver, text: String) {
        assertTrue(text, await(ui, text))
        assertTrue("$text is enabled", ui.tap(text))
    }

    private fun await(ui: UiDriver, text: String): Boolean = ui.await(text, 20_000)

    /** Types [value] into the field that holds [current] (a field with no label). */
    private fun retype(ui: UiDriver, current: String, value: String) {
        assertTrue(current, await(ui, current))
        ui.nodes(merged = true).first { it.config.getOrNull(SemanticsProperties.EditableText)?.text == current }
            .config[SemanticsActions.SetText].action!!(AnnotatedString(value))
        ui.idle()
    }

    private fun back(ui: UiDriver) {
        ui.back()
        tap(ui, "More")
    }

    @Test
    fun morePagesDoTheirJobs() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup()
        val ui = UiDriver(activity.get())
        // The start settles (the DI, the first frames of the tabs) before the first tap.
        ui.idle(3000)
        tap(ui, "More")

        // "Test connection" on the Tor page goes out through the SOCKS proxy typed in.
        tap(ui, "Tor")
        // The page opens on the stored setting (Custom, the SOCKS stand-in's port), not on Off.
        assertTrue(await(ui, stand.socksPort.toString()))
        tap(ui, "Custom")
        ui.type("Host", "127.0.0.1")
        ui.type("Port", stand.socksPort.toString())
        tap(ui, "Test connection")
        assertTrue(await(ui, "✓ Out through Tor. Exit 127.0.0.1."))
        back(ui)

        // A self-signed node is offered for trust; trusted, it is pinned and listed, and the
        // URL saved is the stored override.
        tap(ui, "Bitcoin node")
        val node = stand.node
        retype(ui, stand.mempool, node)
        tap(ui, "Test connection")
        assertTrue(await(ui, "Trust this server"))
        assertTrue(stand.nodeCertSha256 in ui.texts())
        tap(ui, "Trust this server")
        assertTrue(await(ui, "Remove"))
        assertTrue(ui.texts().any { it.startsWith("✓ HTTP ") })
        assertEquals(setOf(stand.nodeCertSha256), CertPinStore(app, Json, Clock.systemUTC()).getPinsFor("127.0.0.1"))
        tap(ui, "Save — restart to apply")
        assertEquals(node, EndpointOverridesReader(app).read().mempool)
        back(ui)

        // The code the backend sends verifies the address, which the store then holds (the
        // backend's host is a stand-in too, its certificate pinned before the start).
        tap(ui, "Email alerts")
        ui.type("Email", "me@example.com")
        tap(ui, "Send code")
        assertTrue(await(ui, "Code sent to me@example.com."))
        ui.type("Code", stand.lastCode("me@example.com")!!)
        tap(ui, "Confirm")
        assertTrue(await(ui, "Verified: me@example.com"))
        val email = EmailVerificationStore(app, Json)
        runBlocking { email.load() }
        assertEquals("me@example.com", email.emailState.value?.email)
        back(ui)

        // "Remove everything", confirmed in its dialog, leaves no wallet, no rule and no
        // verified address.
        val component = app.generatedComponent() as ApplicationComponentImpl
        val wallets = component.stackInfoUseCase.get()
        val alerts = component.alertRepository.get()
        runBlocking {
            wallets.addWallet("Savings", "bc1qp59yckz4ae5c4efgw2s5wfyvrz0ala7rgvuz8z", true)
            alerts.save(AlertRule.NewBlock("block", "Every new block"))
        }
        tap(ui, "Remove everything")
        tap(ui, "Remove everything")
        ui.idle(3000)
        assertEquals(1, ui.texts().count { it == "Remove everything" })
        assertTrue(runBlocking { wallets.observeState().first() }.isEmpty())
        assertTrue(runBlocking { alerts.observeRules().first() }.isEmpty())
        runBlocking { email.load() }
        assertNull(email.emailState.value)

        // A passcode set here locks the next start (a new process: the page gone, a new graph with
        // a new store); five digits at most.
        tap(ui, "Passcode")
        ui.type("Passcode", "24680135")
        tap(ui, "Set passcode")
        assertTrue(await(ui, "Passcode set."))
        assertTrue(await(ui, "Enter the current passcode to change or turn it off."))
        activity.pause().stop().destroy()
        ApplicationComponentManager::class.java.getDeclaredField("component").apply { isAccessible = true }.set(app.componentManager(), null)
        assertTrue(await(UiDriver(Robolectric.buildActivity(MainActivity::class.java).setup().get()), "Unlock"))
        assertEquals(PinGateState.Unlocked, runBlocking { ClockPreferences(app, Clock.systemUTC()).verify("24680") })
    }
}
