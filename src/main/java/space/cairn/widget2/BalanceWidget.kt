/*
 * Defines a home-screen widget that reads the Lightning state once and builds a theme for this
 * widget instance. It hands both to the shared WidgetContent with kind 1.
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
import content.WidgetContent
import kotlinx.coroutines.flow.first
import space.cairn.widget.WidgetTheme

class BalanceWidget : GlanceAppWidget() {
    override val sizeMode = SizeMode.Single

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        val entry = EntryPointHolder.entryPointFor(context)
        val repo = entry.chainRepo
        // first() suspends until the flow emits and keeps only that one value, so the widget shows
        // the state that existed when provideGlance ran.
        var settings = repo.observeLightningState().first()
        val theme = WidgetTheme.create(context, id)
        provideContent { WidgetContent(theme, settings, 1).Content() }
    }

    companion object {
        init {
            // 158 x 158 dp square widget size
            DpSize(158.dp, 158.dp)
        }
    }
}
