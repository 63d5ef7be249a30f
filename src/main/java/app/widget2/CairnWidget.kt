/*
 * Renders the widget from one snapshot of chain data. provideGlance gets the repository through
 * the Hilt entry point, waits for the first chain value, builds a theme for this widget id, and
 * hands both to ScreenHost inside provideContent.
 */
package app.widget2

import android.content.Context
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.provideContent
import app.fetch.result.ChartHost
import androidx.compose.runtime.currentComposer
import kotlinx.coroutines.flow.first
import app.market.ChainDataRepository
import app.ui2.ScreenHost
import app.widget.UpdaterEntryPoint
import space.cairn.widget.WidgetTheme

class CairnWidget : GlanceAppWidget() {
    /**
     * The widget has one layout and does not adapt to size changes.
     */
    override val sizeMode: SizeMode = SizeMode.Single

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        // The widget is not injected, so the repository comes from the Hilt component.
        val repo = UpdaterEntryPoint.entryPointFor(context).marketRepository() as ChainDataRepository
        val flow = repo.observeChain()
        // first() suspends until the flow emits, then stops collecting, so later chain updates do
        // not reach content already provided.
        val chain: ChartHost<*> = flow.first()
        val theme = WidgetTheme.create(context, id)
        // Variant 5 of ScreenHost is the block height section.
        provideContent { ScreenHost(theme, chain, 5).invoke(currentComposer, 0) }
    }

    companion object {
        val previewSize = DpSize(158.dp, 158.dp)
    }
}
