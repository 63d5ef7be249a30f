package space.cairn

import android.app.Notification
import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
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
import app.settings.LastSeenVersionStore
import java.io.File
import java.util.Collections
import java.util.IdentityHashMap
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import space.cairn.widget.WidgetKit

/**
 * The start command (README, `bin/start`): starts the stand-ins, with the app's endpoint and
 * proxy settings pointing at them (StandInApp), starts the app (the Application, then the manifest's
 * launcher activity) and plays the steps given in `-Dcairn.steps` (separated by the unit separator, \u001f):
 * `updated-from:VERSION` (first only: the app starts as an update of that version), `tap:TEXT`
 * (`tap:ANCHOR>>TEXT`: the first TEXT after ANCHOR), `type:LABEL=VALUE`, `back`, `wait:SECONDS`,
 * `restart` (the launcher opens the app again),
 * `widget:RECEIVER` (the launcher places a widget of that receiver and asks it for its first update, as
 * it does for each pin request the app makes), `new-cert` (the node listener presents a new certificate),
 * `work` (the enqueued background work runs, as if its time and constraints had come), `data:DIR` (the
 * stand-ins read their data again from DIR). `{nwc}`, `{code}` and `{tls}` in a step stand for the NWC
 * stand-in's connection string, the last code the email stand-in sent and the node listener's URL.
 * After the start and after each step it prints the texts on the screen and saves target/start/NN-step.png,
 * then the activities started outside the app, the notifications posted, the email stand-in's outbox
 * and the placed widgets that changed since.
 * Not part of `mvn test` (its name is not a test name); it does none of the app's work itself.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp", application = StandInApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartCommand {
    private val app get() = RuntimeEnvironment.getApplication()
    private val stand get() = StandInApp.stand
    private lateinit var controller: ActivityController<ComponentActivity>
    private lateinit var ui: UiDriver

    @Test
    fun run() {
        val steps = System.getProperty("cairn.steps").orEmpty().split('\u001f').filter { it.isNotBlank() }.toMutableList()
        // The app's own configuration, on a WorkManager whose work runs when a step says so. Its test
        // scheduler is the only one, with the job scheduler's 20 slots: the 11 refresh workers and
        // Glance's placeholder left 8 for widget sessions, so a ninth widget never drew. On a phone the
        // greedy scheduler runs such work at once without that cap; here the cap is WorkManager's highest.
        val config = (app as? Configuration.Provider)?.workManagerConfiguration ?: Configuration.Builder().build()
        WorkManagerTestInitHelper.initializeTestWorkManager(
            app, Configuration.Builder(config).setExecutor(SynchronousExecutor()).setMaxSchedulerLimit(50).build(),
        )
        // An update of an earlier install: the release notes store holds what that version stored.
        steps.firstOrNull()?.takeIf { it.startsWith("updated-from:") }?.let {
            runBlocking { LastSeenVersionStore(app).writeLastSeenVersionCode(it.substringAfter(':').toInt()) }
            println("updated from version ${steps.removeAt(0).substringAfter(':')}")
        }
        // The launcher takes pin requests, and accepts each one (placed after the step that asked).
        shadowOf(AppWidgetManager.getInstance(app)).setRequestPinAppWidgetSupported(true)
        launch()
        report(0, "start")
        steps.forEachIndexed { index, step -> play(expand(step)); placeNewWidgets(); report(index + 1, step) }
    }

    /** The launcher opens the app: its launcher activity, started and shown. */
    private fun launch() {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component!!.className
        @Suppress("UNCHECKED_CAST")
        controller = Robolectric.buildActivity(Class.forName(launcher) as Class<ComponentActivity>).setup()
        ui = UiDriver(controller.get())
        ui.idle(3000)
    }

    private fun expand(step: String): String = step
        .replace("{nwc}", stand.nwc.nwcUri)
        .replace("{tls}", stand.node)
        .let { if ("{code}" in it) it.replace("{code}", stand.lastCode ?: error("no code sent yet")) else it }

    private fun play(step: String) {
        val verb = step.substringBefore(':')
        val arg = step.substringAfter(':', "")
        // A widget's session lasts while Glance keeps it (45 s of real time and more), and an update
        // in it draws what its widget read at its start again: the app's widgets read their data and
        // theme there. A user's steps on a phone lie further apart than these; so each step begins
        // with the sessions ended, and an update in it (a refresh, a new appearance) draws anew.
        val work = WorkManager.getInstance(app)
        work.getWorkInfos(WorkQuery.Builder.fromTags(listOf(SESSION)).addStates(listOf(WorkInfo.State.RUNNING)).build()).get()
            .forEach { work.cancelWorkById(it.id).result.get() }
        when (verb) {
            // tap:ANCHOR>>TEXT taps the first TEXT after the text ANCHOR (one "Remove" of a list).
            "tap" -> if (!ui.tap(arg.substringAfter(">>"), arg.substringBefore(">>", "").ifEmpty { null })) {
                println("   \"$arg\" is disabled: the tap does nothing")
            }
            "type" -> ui.type(arg.substringBefore('='), arg.substringAfter('='))
            "back" -> ui.back()
            "wait" -> ui.idle((arg.toDouble() * 1000).toLong())
            "restart" -> {
                // The activity is finished and gone, then the launcher starts a new one in this process.
                controller.get().finish()
                controller.pause().stop().destroy()
                launch()
            }
            // The launcher binds an id for it as for an accepted pin request (one count of ids for both).
            "widget" -> AppWidgetManager.getInstance(app).requestPinAppWidget(ComponentName(app, arg), null, null)
            "new-cert" -> stand.newNodeCert().also { println("the node at ${stand.node} presents a new certificate, SHA-256 ${stand.nodeCertSha256}") }
            "work" -> runWork()
            "data" -> stand.load(File(arg)).also { println("stand-ins read their data from $arg") }
            "updated-from" -> error("updated-from: is the first step or none")
            else -> error("unknown step \"$step\"")
        }
        ui.idle()
    }

    /** Places each widget of the app's receivers (the manifest's) that the launcher bound since the last step. */
    private fun placeNewWidgets() {
        val receivers = app.packageManager.queryBroadcastReceivers(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.packageName), 0)
        for (component in receivers.map { ComponentName(app, it.activityInfo.name) }) {
            AppWidgetManager.getInstance(app).getAppWidgetIds(component).filterNot { it in widgets }.forEach { placeWidget(component, it) }
        }
    }

    private fun placeWidget(component: ComponentName, id: Int) {
        val manager = shadowOf(AppWidgetManager.getInstance(app))
        manager.addBoundWidget(id, AppWidgetProviderInfo().apply { provider = component })
        // The launcher tells the receiver (only that one) that its first widget is there, then sends
        // it the widget's first update (the receiver records itself with Glance and draws it).
        val provider = Class.forName(component.className).getDeclaredConstructor().newInstance() as GlanceAppWidgetReceiver
        if (AppWidgetManager.getInstance(app).getAppWidgetIds(component).size == 1) provider.onEnabled(app)
        WidgetKit.sendUpdate(app, provider, id)
        println("placed widget $id of ${component.className}")
        widgets[id] = null
        WidgetKit.idleUntil { manager.getViewFor(id) != null }
        ui.idle(1000)
        if (manager.getViewFor(id) == null) println("   widget $id shows nothing")
    }

    private fun runWork() {
        val driver = WorkManagerTestInitHelper.getTestDriver(app)!!
        val work = WorkManager.getInstance(app)
        val enqueued = work.getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED)).get()
            // Not Glance's own work: a widget session runs on its own, and its placeholder never runs.
            .filterNot { SESSION in it.tags }
        for (queued in enqueued.sortedBy { it.periodicityInfo != null }) {
            // A run may replace later work (the keepalive reschedules the refreshes): skip what left the queue.
            val info = work.getWorkInfoById(queued.id).get()
            if (info?.state != WorkInfo.State.ENQUEUED) continue
            println("running work ${info.tags.filterNot { it.startsWith("androidx") }.ifEmpty { info.tags }}")
            driver.setAllConstraintsMet(info.id)
            driver.setInitialDelayMet(info.id)
            if (info.periodicityInfo != null) driver.setPeriodDelayMet(info.id)
            ui.idle(500)
        }
        ui.idle(3000)
    }

    private fun report(index: Int, step: String) {
        val name = "%02d-%s".format(index, step.replace(Regex("[^A-Za-z0-9]+"), "_").take(40))
        val png = File("target/start/$name.png")
        ui.screenshot(png)
        println("== $index $step  ($png)")
        ui.texts().forEach { println("   $it") }
        // Since the last report: the activities the app started outside itself, the notifications it
        // posted, what the email stand-in got, and each placed widget that shows something else.
        while (true) {
            val intent = shadowOf(app).nextStartedActivity ?: break
            if ((intent.component?.packageName ?: intent.`package`) != app.packageName) println("   opened outside the app: ${intent.action} ${intent.dataString}")
        }
        for (n in shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications) {
            if (notified.add(n)) println("   notification [${n.channelId}] ${n.extras.getCharSequence(Notification.EXTRA_TITLE)}: ${n.extras.getCharSequence(Notification.EXTRA_TEXT)}")
        }
        stand.outbox.drop(mailed).forEach { println("   email stand-in: $it"); mailed++ }
        for ((id, last) in widgets) {
            val view = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id) ?: continue
            view.measure(View.MeasureSpec.makeMeasureSpec(880, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(880, View.MeasureSpec.EXACTLY))
            view.layout(0, 0, 880, 880)
            val bitmap = Bitmap.createBitmap(880, 880, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
            val texts = WidgetKit.texts(view)
            val look = texts.hashCode() * 31 + IntArray(880 * 880).also { bitmap.getPixels(it, 0, 880, 0, 0, 880, 880) }.contentHashCode()
            if (look == last) continue
            widgets[id] = look
            val file = File("target/start/widget-$id-%02d.png".format(index))
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("   widget $id shows: ${texts.joinToString(" | ")}  ($file)")
        }
    }

    /** Each placed widget's id and the look it last reported (texts and pixels), null before its first. */
    private val widgets = LinkedHashMap<Int, Int?>()
    private val notified = Collections.newSetFromMap(IdentityHashMap<Notification, Boolean>())
    private var mailed = 0

    private companion object {
        /** The tag of Glance's widget sessions (and of their placeholder) in WorkManager. */
        const val SESSION = "androidx.glance.session.SessionWorker"
    }
}
