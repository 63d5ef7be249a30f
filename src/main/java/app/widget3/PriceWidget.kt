/*
 * Renders the price widget for one placed widget instance. provideGlance loads that instance's
 * saved window and the shared fiat preference, then takes the first cached price, sparkline and
 * gold-ratio values. Only after all data is read does it build the theme and set the content, so
 * the widget shows one snapshot. The window must be resolved before the sparkline lookup, which is
 * keyed by both fiat and window.
 */
package app.widget3

import android.content.Context
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.provideContent
import app.fetch.result.ChartCached
import app.fetch.result.ChartWithTime
import app.metrics.ChartWindow
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first
import app.widget.WidgetEntryPoint
import space.cairn.widget.WidgetTheme

// Home-screen widget showing the price for the configured chart window, plus an optional gold ratio.
class PriceWidget : GlanceAppWidget() {

    /**
     * Glance composes the content once for each of the three listed sizes, and the host shows the
     * one that fits the widget's current bounds.
     */
    override val sizeMode: SizeMode = SizeMode.Responsive(setOf(smallSize, wideSize, largeSize))

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        val entryPoint = WidgetEntryPoint.entryPointForContext(context)
        // The integer app widget id is the key that the saved per-widget configuration is stored
        // under.
        val appWidgetId = GlanceAppWidgetManager(context).getAppWidgetId(id)
        val config = entryPoint.getWidgetConfigRepository().get().loadConfig(appWidgetId)
        val prefs = entryPoint.getWidgetDisplayPrefs().get()
        val fiat = prefs.readFiatCurrency()
        // valueOf throws on any code that names no ChartWindow constant, so a missing or unknown
        // saved code, such as "X", falls back to H24.
        val window = try { ChartWindow.valueOf(config.windowCode) } catch (e: Throwable) { ChartWindow.H24 }

        // first() suspends until the flow emits once, and later emissions are not seen by this
        // run.
        val price = entryPoint.getPriceCacheRepository().get().observePrice(fiat).first()
        val chart = entryPoint.getHistoricalChartCacheRepository().get().observeSparkline(fiat, window).first()
        // A failed ratio lookup leaves the gold value empty instead of failing the widget.
        val ratio = try {
            entryPoint.getRatioRepository().get().state.first()
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that cancelling provideGlance still stops it instead of
            // being turned into a missing gold value.
            throw e
        } catch (e: Throwable) {
            null
        }
        // Only ChartWithTime and ChartCached carry a value, so a null ratio or any other state
        // leaves bitcoinGold null.
        val priceData = when (ratio) {
            is ChartWithTime -> ratio.value.btcPerOzGold
            is ChartCached -> ratio.value.btcPerOzGold
            else -> null
        }

        val theme = WidgetTheme.create(context, id)
        provideContent {
            PriceContent(
                theme = theme,
                fiat = fiat,
                price = price,
                chart = chart,
                bitcoinGold = priceData,
            )
        }
    }

    companion object {
        /**
         * Small is a 158dp square, wide doubles the width to 336dp at the same height, and large
         * is a 336dp square.
         */
        private val smallSize = DpSize(158.dp, 158.dp)
        private val wideSize = DpSize(336.dp, 158.dp)
        private val largeSize = DpSize(336.dp, 336.dp)

        /** The least width of the wide layouts and the least height of the large one. */
        internal val WIDE_SIZE get() = wideSize
        /**
         * TALL_SIZE is the large 336dp by 336dp size.
         */
        internal val TALL_SIZE get() = largeSize
    }
}
