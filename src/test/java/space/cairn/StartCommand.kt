package space.cairn

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.activity.ComponentActivity
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README, `bin/start`): starts the stand-ins, with the app's endpoint and
 * proxy settings pointing at them (StandInApp), starts the app (the Application, then the manifest's
 * launcher activity) and plays the steps given in `-Dcairn.steps` (separated by the unit separator, \u001f):
 * `tap:TEXT`, `type:LABEL=VALUE`, `back`, `wait:SECONDS`, `widget:RECEIVER` (the launcher places
 * a widget of that receiver and asks it for its first update), `work` (the enqueued background
 * work runs, as if its time and constraints had come). After the start and after each step it
 * prints the texts on the screen and saves target/start/NN-step.png. Not part of `mvn test`
 * (its name is not a test name); it does none of the app's work itself.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp", application = StandInApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartCommand {
    @Test
    fun run() {
        val steps = System.getProperty("cairn.steps").orEmpty().split('\u001f').filter { it.isNotBlank() }
        val app = RuntimeEnvironment.getApplication()
        // The app's own configuration, on a WorkManager whose work runs when a step says so. Its test
        // scheduler is the only one, with the job scheduler's 20 slots: the 11 refresh workers and
        // Glance's placeholder left 8 for widget sessions, so a ninth widget never drew. On a phone the
        // greedy scheduler runs such work at once without that cap; here the cap is WorkManager's highest.
        val config = (app as? Configuration.Provider)?.workManagerConfiguration ?: Configuration.Builder().build()
        WorkManagerTestInitHelper.initializeTestWorkManager(
            app, Configuration.Builder(config).setExecutor(SynchronousExecutor()).setMaxSchedulerLimit(50).build(),
        )
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component!!.className
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(launcher) as Class<ComponentActivity>
        val ui = UiDriver(Robolectric.buildActivity(activityClass).setup().get())
        ui.idle(3000)
        report(ui, 0, "start")
        steps.forEachIndexed { index, step -> play(ui, step); report(ui, index + 1, step) }
    }

    private fun play(ui: UiDriver, step: String) {
        val verb = step.substringBefore(':')
        val arg = step.substringAfter(':', "")
        when (verb) {
            "tap" -> ui.tap(arg)
            "type" -> ui.type(arg.substringBefore('='), arg.substringAfter('='))
            "back" -> ui.back()
            "wait" -> ui.idle((arg.toDouble() * 1000).toLong())
            "widget" -> placeWidget(ui, arg)
            "work" -> runWork(ui)
            else -> error("unknown step \"$step\"")
        }
        ui.idle()
    }

    private fun placeWidget(ui: UiDriver, receiver: String) {
        val app = RuntimeEnvironment.getApplication()
        val component = ComponentName(app, receiver)
        val manager = shadowOf(AppWidgetManager.getInstance(app))
        val id = nextWidget++
        manager.addBoundWidget(id, AppWidgetProviderInfo().apply { provider = component })
        // The launcher tells the receiver (only that one) that its first widget is there, then sends
        // it the widget's first update (the receiver records itself with Glance and draws it).
        val provider = Class.forName(receiver).getDeclaredConstructor().newInstance() as GlanceAppWidgetReceiver
        if (AppWidgetManager.getInstance(app).getAppWidgetIds(component).size == 1) provider.onEnabled(app)
        space.cairn.widget.WidgetKit.sendUpdate(app, provider, id)
        println("placed widget $id of $receiver")
        val end = System.currentTimeMillis() + 20_000
        while (manager.getViewFor(id) == null && System.currentTimeMillis() < end) ui.idle(100)
        ui.idle(1000)
        // What the widget shows: its texts, and its picture beside the screen's.
        val view = manager.getViewFor(id) ?: return println("   widget $id shows nothing")
        println("   widget $id shows: " + space.cairn.widget.WidgetKit.texts(view).joinToString(" | "))
        view.measure(View.MeasureSpec.makeMeasureSpec(880, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(880, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 880, 880)
        val bitmap = Bitmap.createBitmap(880, 880, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        File("target/start/widget-$id.png").apply { parentFile?.mkdirs() }.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun runWork(ui: UiDriver) {
        val app = RuntimeEnvironment.getApplication()
        val driver = WorkManagerTestInitHelper.getTestDriver(app)!!
        val enqueued = WorkManager.getInstance(app)
            .getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED)).get()
            // Not Glance's own work: a widget session runs on its own, and its placeholder never runs.
            .filterNot { "androidx.glance.session.SessionWorker" in it.tags }
        for (queued in enqueued.sortedBy { it.periodicityInfo != null }) {
            // A run may replace later work (the keepalive reschedules the refreshes): skip what left the queue.
            val info = WorkManager.getInstance(app).getWorkInfoById(queued.id).get()
            if (info?.state != WorkInfo.State.ENQUEUED) continue
            println("running work ${info.tags.filterNot { it.startsWith("androidx") }.ifEmpty { info.tags }}")
            driver.setAllConstraintsMet(info.id)
            driver.setInitialDelayMet(info.id)
            if (info.periodicityInfo != null) driver.setPeriodDelayMet(info.id)
            ui.idle(500)
        }
        ui.idle(3000)
    }

    private fun report(ui: UiDriver, index: Int, step: String) {
        val name = "%02d-%s".format(index, step.replace(Regex("[^A-Za-z0-9]+"), "_").take(40))
        val png = File("target/start/$name.png")
        ui.screenshot(png)
        println("== $index $step  ($png)")
        ui.texts().forEach { println("   $it") }
    }

    private var nextWidget = 1
}
