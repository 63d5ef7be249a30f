package space.cairn.widget

import android.app.Application
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import app.entry.ComponentEntryPoint
import app.settings.WidgetConfigStore
import app.settings.WidgetDisplayPrefs
import app.widget.UpdaterEntryPoint
import app.widget.WidgetEntryPoint
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import java.io.Closeable
import java.time.Duration
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.robolectric.Shadows.shadowOf
import space.cairn.work.MarketKit

/**
 * Widgets on a launcher under Robolectric: the market graph against the stand-ins (MarketKit) as the
 * application's component, a widget id bound to a receiver, the widget's update run and the
 * RemoteViews it applied read back.
 */
class WidgetKit : Closeable {
    val market = MarketKit()
    val context = market.context
    private val manager = AppWidgetManager.getInstance(context)
    private val config = WidgetConfigStore(context, Json { ignoreUnknownKeys = true })

    init {
        WidgetTestApp.component = object : UpdaterEntryPoint, WidgetEntryPoint, ComponentEntryPoint, GeneratedComponent {
            override fun marketRepository() = market.networkRepo
            override fun memo() = market.networkRepo
            override fun widgetConfigLoader() = config
            override fun stackDataSource() = TODO()
            override fun watchSettingsStore() = TODO()
            override val nwcWalletRepo get() = TODO()
            override val chainRepo = market.lightningRepo
            override fun refreshScheduler() = market.scheduler
            override fun getWidgetConfigRepository() = Provider { config }
            override fun getWidgetDisplayPrefs() = Provider { WidgetDisplayPrefs(context) }
            override fun getPriceCacheRepository() = Provider { market.priceRepo }
            override fun getHistoricalChartCacheRepository() = Provider { market.sparklineRepo }
            override fun getRatioRepository() = Provider { market.ratioRepo }
            override val widgetConfigRepositoryProvider = Provider { config }
            override val widgetPreferencesProvider = Provider { WidgetDisplayPrefs(context) }
        }
    }

    /** Binds a new widget id to [receiver], runs the widget's update and returns the view it shows. */
    fun show(receiver: Class<out GlanceAppWidgetReceiver>): View {
        val id = nextId++
        shadowOf(manager).addBoundWidget(id, AppWidgetProviderInfo().apply { provider = ComponentName(context, receiver) })
        val widget = receiver.getDeclaredConstructor().newInstance().glanceAppWidget
        runBlocking { widget.update(context, GlanceAppWidgetManager(context).getGlanceIdBy(id)) }
        val end = System.currentTimeMillis() + 20_000
        while (shadowOf(manager).getViewFor(id) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(2)
        }
        return shadowOf(manager).getViewFor(id) ?: error("widget $id of ${receiver.simpleName} never shown")
    }

    override fun close() = market.close()

    companion object {
        private var nextId = 1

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

/** The application the widget tests run in; its component is the kit's. */
class WidgetTestApp : Application(), GeneratedComponentManager<Any> {
    override fun generatedComponent(): Any = component!!

    companion object {
        var component: Any? = null
    }
}
