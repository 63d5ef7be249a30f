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
import u3.u_2

class CycleWidget : GlanceAppWidget() {
    /**
     * One layout is provided whatever size the widget is given.
     */
    override val sizeMode = SizeMode.Single

    override suspend fun provideGlance(context: Context, id: u_2) {
        val components = EntryPointHolder.entryPointFor(context) as ApplicationComponentImpl
        val repo = components.sentimentRepository.get() as SentimentRepository
        // The host wraps a deferred flow built over the sentiment repository. The screen reads its
        // data from this host.
        val host = o7.k_2.m(DeferredFlow(StackOperationContinuation(9, repo, null))) as ChartHost
        // The theme is built per widget id before provideContent, so the composition gets it.
        val themeData = WidgetTheme.create(context, id)
        provideContent {
            ScreenHost(themeData, host)
        }
    }

    companion object {
        init {
            // 158 x 158 size value; the result is not kept
            l8.d_2.o(158f, 158f)
        }
    }
}
