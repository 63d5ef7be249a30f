/*
 * Renders the halving countdown widget from a single read of the chain state. It takes the first
 * value the repository's chain flow emits, derives how much of the epoch is done, builds the
 * widget theme and draws a titled chip around ChartContent. The content keeps that snapshot until
 * the widget is provided again.
 */
package cyclewidgets

import android.content.Context
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.provideContent
import app.chart.ChartOptions
import app.ui2.ChartContent
import app.widget.UpdaterEntryPoint
import kotlinx.coroutines.flow.first
import space.cairn.widget.Dot
import space.cairn.widget.LocalWidgetTheme
import space.cairn.widget.WidgetTheme
import space.cairn.widget.colorFor
import space.cairn.widget.renderChip

/** Home-screen widget counting down to the next halving, from the chain state's block tip. */
class HalvingWidget : GlanceAppWidget() {
    /**
     * Single keeps one layout for every widget size.
     */
    override val sizeMode = SizeMode.Single

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        // first() suspends until the flow emits once, then stops collecting.
        val chain = UpdaterEntryPoint.entryPointFor(context).marketRepository().observeChain().first()
        val countdown = chain.value?.nextHalving
        // The share of the current 210,000-block epoch already mined.
        val progress = countdown?.let { 1.0 - it.blocksRemaining / 210_000.0 } ?: 0.0
        val theme = WidgetTheme.create(context, id)
        provideContent {
            CompositionLocalProvider(LocalWidgetTheme provides theme) {
                renderChip("Halving countdown", Dot(colorFor(chain, theme.colors)), null, 0) {
                    // Draws the countdown and progress inside the chip.
                    ChartContent(countdown, progress, ChartOptions()).invoke(currentComposer, 0)
                }
            }
        }
    }
}
