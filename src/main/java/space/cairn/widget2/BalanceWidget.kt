package space.cairn.widget2

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.provideContent
import app.widget.EntryPointHolder
import content.WidgetContent
import kotlinx.coroutines.flow.first
import space.cairn.widget.WidgetTheme

/**
 * Home screen widget that renders WidgetContent variant 1 from the chain repository's chart
 * settings.
 */
class BalanceWidget : GlanceAppWidget() {
    override val sizeMode = SizeMode.Single

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        val entry = EntryPointHolder.entryPointFor(context)
        val repo = entry.chainRepo
        // first() reads a single settings value, so later emissions don't change the shown
        // content.
        var settings = repo.chartSettings().first()
        val theme = WidgetTheme.create(context, id)
        provideContent(s0.a(true, 1396388486, WidgetContent(theme, settings, 1)))
    }

    companion object {
        init {
            // 158 x 158 dp square widget size
            l8.d_2.o(158f, 158f)
        }
    }
}
