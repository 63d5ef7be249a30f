/*
 * A Glance home-screen widget that suspends until the chain flow from the entry point's memo
 * yields its first value, builds a theme for this widget id, then renders ScreenHost over that
 * single snapshot.
 */
package app.widget2

import android.content.Context

import androidx.compose.runtime.currentComposer
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.provideContent

import app.widget.UpdaterEntryPoint
import app.ui2.ScreenHost
import kotlinx.coroutines.flow.first
import space.cairn.widget.WidgetTheme

class FeeWidget : GlanceAppWidget() {

    /**
     * Single mode gives the widget one layout whatever size the launcher gives it.
     */
    override val sizeMode: SizeMode = SizeMode.Single

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        val entryPoint = UpdaterEntryPoint.ep(context)
        // first() captures one value per provideGlance call, so the content shows a snapshot and
        // not a live stream.
        val chart  = entryPoint.memo()
            .observeChain().first()

        // get widget theme
        val theme = WidgetTheme.create(context, id)

        provideContent {
            // Variant 6 of ScreenHost is NextBlockFee(chart) in the widget theme.
            ScreenHost(theme, chart, 6).invoke(currentComposer, 0)
        }
    }

    companion object {
        private val DEFAULT_SIZE = DpSize(158.dp, 158.dp)
    }
}
