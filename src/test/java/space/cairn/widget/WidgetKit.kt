package space.cairn.widget

import android.app.Application
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import dagger.hilt.internal.GeneratedComponentManager
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.di.ApplicationComponentImpl
import dagger.hilt.android.internal.modules.ApplicationContextModule
import org.robolectric.RuntimeEnvironment
import space.cairn.pointApp
import stubs.StandIns
import java.io.Closeable
import java.time.Duration
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

/**
 * Widgets on a launcher under Robolectric: the stand-ins, the app's endpoint and proxy settings
 * pointed at them, the app's own component built after that (see [WidgetTestApp]), a widget id bound
 * to a receiver, the widget's update run and the RemoteViews it applied read back.
 */
class WidgetKit : Closeable {
    val stand: StandIns = StandIns.start()
    val context = RuntimeEnvironment.getApplication() as WidgetTestApp
    private val manager = AppWidgetManager.getInstance(context)

    init {
        stand.trustInJvm()
        runBlocking { stand.pointApp(context) }
        // Glance remembers the app's receivers in a store it keeps in a static, so across tests: it
        // reads them again from the providers installed in this one.
        runBlocking { GlanceAppWidgetManager(context).forgetReceivers() }
        WorkManagerTestInitHelper.initializeTestWorkManager(
            context, Configuration.Builder().setWorkerFactory(component.hiltWorkerFactory()).setExecutor(SynchronousExecutor()).build(),
        )
    }

    /** The app's component, as the widgets reach it. */
    val component: ApplicationComponentImpl get() = context.generatedComponent()

    /** Binds a new widget id to [receiver], runs the widget's update and returns the view it shows. */
    fun show(receiver: Class<out GlanceAppWidgetReceiver>): View = view(place(receiver))

    /** Binds a new widget id to [receiver] (the launcher places it) and returns the id. */
    fun bind(receiver: Class<out GlanceAppWidgetReceiver>): Int =
        (nextId++).also { shadowOf(manager).addBoundWidget(it, AppWidgetProviderInfo().apply { provider = ComponentName(context, receiver) }) }

    /** Binds a new widget id to [receiver] and runs the widget's update until it shows; returns the id. */
    fun place(receiver: Class<out GlanceAppWidgetReceiver>): Int {
        val id = bind(receiver)
        val widget = receiver.getDeclaredConstructor().newInstance().glanceAppWidget
        runBlocking { widget.update(context, GlanceAppWidgetManager(context).getGlanceIdBy(id)) }
        view(id)
        return id
    }

    /** What widget [id] shows, once it shows something. */
    fun view(id: Int): View {
        idleUntil { shadowOf(manager).getViewFor(id) != null }
        return shadowOf(manager).getViewFor(id) ?: error("widget $id never shown")
    }

    private suspend fun GlanceAppWidgetManager.forgetReceivers() = suspendCoroutineUninterceptedOrReturn<Any?> {
        javaClass.getMethod("clearDataStore\$glance_appwidget_release", Continuation::class.java).invoke(this, it)
    }

    override fun close() {
        stand.close()
        WorkManagerTestInitHelper.closeWorkDatabase()
    }

    companion object {
        private var nextId = 1

        /** Runs the main looper, giving the widget sessions real time, until [done] or 20 s. */
        fun idleUntil(done: () -> Boolean) {
            val end = System.currentTimeMillis() + 20_000
            while (!done() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
                Thread.sleep(2)
            }
        }

        /**
         * The launcher's update of widget [id] for [receiver] alone (Robolectric would hand the broadcast
         * to every widget receiver), with the pending result of a broadcast to a registered receiver (2),
         * which finishing leaves be: the receiver records itself with Glance and draws the widget.
         */
        fun sendUpdate(context: Context, receiver: GlanceAppWidgetReceiver, id: Int) {
            receiver.setPendingResult(BroadcastReceiver.PendingResult(0, null, null, 2, false, false, null, 0, 0))
            receiver.onReceive(context, Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(ComponentName(context, receiver.javaClass))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        }

        /** The texts a widget view shows (pictures by their description), in layout order. */
        fun texts(view: View): List<String> = when (view) {
            is TextView -> listOf(view.text.toString())
            is ImageView -> listOfNotNull(view.contentDescription?.toString())
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }.filter { it.isNotBlank() }

        /** The colour of the text [text] in a widget view. */
        fun colorOf(view: View, text: String): Int? = when (view) {
            is TextView -> view.currentTextColor.takeIf { view.text.toString() == text }
            is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { colorOf(view.getChildAt(it), text) }
            else -> null
        }
    }
}

/**
 * The application the widget tests run in: the app's component (as CairnApp holds it), built on first
 * use. CairnApp builds it in onCreate, before a test could point the endpoints at the stand-ins.
 */
class WidgetTestApp : Application(), GeneratedComponentManager<ApplicationComponentImpl> {
    private val component by lazy { ApplicationComponentImpl(ApplicationContextModule(this)) }

    override fun generatedComponent(): ApplicationComponentImpl = component
}
