/*
 * Defines a home-screen widget that takes one snapshot of the Lightning state and renders it
 * through the shared WidgetContent with kind 2. Apart from that kind, it follows the same steps as
 * BalanceWidget.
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

class ChannelsWidget : GlanceAppWidget() {
    /**
     * Single size mode composes the content once and uses the widget's minimum size as the layout
     * size.
     */
    override val sizeMode = SizeMode.Single

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        val entry = EntryPointHolder.entryPointFor(context)
        val repo = entry.chainRepo
        var settings = repo.observeLightningState().first()
        val theme = WidgetTheme.create(context, id)
        provideContent { WidgetContent(theme, settings, 2).Content() }
    }

    companion object {
        init {
            // 158 x 158 dp square widget size
            DpSize(158.dp, 158.dp)
        }
    }
}
