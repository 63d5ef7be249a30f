/*
 * Defines a widget that loads the wallet connections and the watch settings once and picks the
 * first connection. It passes that connection's value and the amount-visibility flag to
 * WatchContent.
 */
package space.cairn.widget2

import android.content.Context
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.provideContent
import app.widget.EntryPointHolder
import kotlinx.coroutines.flow.first
import space.cairn.widget.WidgetTheme

class WatchSettingsWidget : GlanceAppWidget() {
    override val sizeMode = SizeMode.Single

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        val entry = EntryPointHolder.entryPointFor(context)
        val nwc = entry.nwcWalletRepo
        // refreshFromCache is called before observeState().first(), so the single snapshot is
        // taken after that refresh.
        var connections = nwc.run { refreshFromCache(); observeState().first() }
        // With no connections, conn is null, opts is null and show falls back to true.
        val conn = connections.entries.firstOrNull()
        var opts = conn?.value
        val watchSettings = entry.watchSettingsStore().settingsFlow().first()
        // Amounts are shown unless the first connection's watch settings turn them off
        val show = conn?.let { watchSettings[it.key]?.displayAmount } ?: true
        val theme = WidgetTheme.create(context, id)
        provideContent { WatchContent(theme, opts, show) }
    }

    companion object {
        init {
            // 158 x 158 dp square widget size
            DpSize(158.dp, 158.dp)
        }
    }
}
