/*
 * Glance widget that fetches a sentiment host once and renders it through ScreenHost.
 * provideGlance works in a fixed order: it resolves the app component and takes the
 * SentimentRepository from it. It then waits for the first value of a DeferredFlow built on that
 * repository, builds the theme for this widget id, and only then calls provideContent with both.
 */
package cairn.widget

import android.content.Context
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.provideContent
import app.di.ApplicationComponentImpl
import app.fetch.result.ChartHost
import app.flow.DeferredFlow
import app.market.SentimentRepository
import app.settings.StackOperationContinuation
import app.ui2.ScreenHost
import app.widget.EntryPointHolder
import space.cairn.widget.WidgetTheme
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceId
import kotlinx.coroutines.flow.first

class CycleWidget : GlanceAppWidget() {
    override val sizeMode = SizeMode.Single

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        val components = EntryPointHolder.entryPointFor(context) as ApplicationComponentImpl
        val repo = components.sentimentRepository.get() as SentimentRepository
        // first() suspends until one value arrives and throws NoSuchElementException if the flow
        // completes without emitting.
        val host = DeferredFlow(StackOperationContinuation(9, repo, null)).first() as ChartHost<*>
        val themeData = WidgetTheme.create(context, id)
        provideContent {
            // Variant 7 of ScreenHost is the Cycle Lab screen.
            ScreenHost(themeData, host, 7).invoke(currentComposer, 0)
        }
    }

    companion object {
        init {
            // 158 x 158 size value; the result is not kept
            DpSize(158.dp, 158.dp)
        }
    }
}
