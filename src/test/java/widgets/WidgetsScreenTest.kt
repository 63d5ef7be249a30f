/*
 * Drives the app's own MainActivity under Robolectric on a tall screen, reaching the More tab and
 * checking About and the widget appearance screens. Before the activity is built, moreTab writes a
 * completion flag and last-seen version code 23, the same 23 that About's version line shows. The
 * widget test binds id 41 through the shadow AppWidgetManager and waits until Glance lists a
 * PriceWidget. It then opens the screen, checks that #41 is listed, picks Dark, and waits for the
 * theme stored under id 41 to change.
 */
package widgets

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import androidx.glance.appwidget.GlanceAppWidgetManager
import app.widget3.PriceWidget
import app.settings.CompletionStore
import app.settings.LastSeenVersionStore
import app.settings.ThemeBinding
import app.settings.WidgetConfigStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import space.cairn.CairnAppRule
import space.cairn.MainActivity
import space.cairn.StandInApp
import space.cairn.UiDriver
import space.cairn.widget.WidgetKit
import space.cairn.widgets.price.PriceWidgetReceiver

/** More → Widgets, a widget's appearance and About, in the app from its manifest. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInApp::class, qualifiers = "w411dp-h1600dp")
class WidgetsScreenTest {
    @get:Rule val start = CairnAppRule()

    private val app get() = RuntimeEnvironment.getApplication()

    private fun moreTab(): UiDriver {
        // Both stores are written before the activity is built.
        runBlocking { CompletionStore(app).markCompleted(); LastSeenVersionStore(app).writeLastSeenVersionCode(23) }
        // setup() takes the activity through create, start and resume before the driver wraps it.
        val ui = UiDriver(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        // await returns false if the text never appears, which makes assertTrue fail.
        assertTrue(ui.await("More"))
        ui.tap("More")
        return ui
    }

    @Test
    fun aboutShowsTheAppsText() {
        val ui = moreTab()
        ui.tap("About Cairn")
        assertTrue(ui.await("Version 0.9.14 (23)"))
        assertTrue("What we collect" in ui.texts())
    }

    @Test
    fun pinnedWidgetIsListedAndItsThemeIsStoredForIt() {
        // The launcher places a price widget: it binds the id and tells the receiver.
        val manager = AppWidgetManager.getInstance(app)
        val widget = ComponentName(app, PriceWidgetReceiver::class.java)
        // Id 41 is bound to the price receiver's provider. The same id shows as "#41" on the
        // screen and is the key read from WidgetConfigStore below.
        shadowOf(manager).addBoundWidget(41, AppWidgetProviderInfo().apply { provider = widget })
        WidgetKit.sendUpdate(app, PriceWidgetReceiver(), 41)
        // The receiver records itself with Glance in the background; the screen lists what Glance knows when it opens.
        WidgetKit.idleUntil { runBlocking { GlanceAppWidgetManager(app).getGlanceIds(PriceWidget::class.java) }.isNotEmpty() }
        val ui = moreTab()
        ui.tap("Widget appearance")
        // "#41" appears only because Glance already knew the id when the screen opened.
        assertTrue(ui.await("#41"))
        assertTrue("Price" in ui.texts())
        ui.tap("Pin a price widget")
        assertTrue(ui.await("Your launcher doesn't support programmatic pinning. Long-press your homescreen, find Waymark in the widget tray."))
        ui.tap("Price")
        assertTrue(ui.await("Theme"))
        ui.tap("Dark")
        val store = WidgetConfigStore(app, Json)
        // Waits up to 10 seconds for the config stored under id 41 to reach FORCE_DARK. If it does
        // not, withTimeout throws TimeoutCancellationException and the test fails.
        runBlocking { withTimeout(10_000) { store.observe(41).first { it.themeBinding == ThemeBinding.FORCE_DARK } } }
    }
}
