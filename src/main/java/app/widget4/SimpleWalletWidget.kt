/*
 * Renders a single-size Glance widget from a price ratio taken from the PriceRefresher. Each
 * provideGlance call gets the app component from EntryPointHolder and asks the refresher to
 * refresh if stale. It then suspends until the refresher's state emits, and passes that value with
 * the widget theme to SimpleWalletContent.
 */
package app.widget4

import android.content.Context
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.provideContent
import app.di.ApplicationComponentImpl
import kotlinx.coroutines.flow.first
import app.market.PriceRefresher
import space.cairn.widget.WidgetTheme
import app.ui2.SimpleWalletContent
import app.widget.EntryPointHolder

class SimpleWalletWidget : GlanceAppWidget() {
    override val sizeMode: SizeMode
        get() = SizeMode.Single
    override suspend fun provideGlance(context: Context, id: GlanceId) {
        val entryPoint = EntryPointHolder.entryPointFor(context) as ApplicationComponentImpl
        // No exception is caught in this method, so a failed cast or refresh leaves provideGlance
        // with an error instead of content.
        val refresher = entryPoint.priceRefresherProvider.get() as PriceRefresher
        // Resolved before provideContent, so this runs once per provideGlance call.
        // The cached ratios are published first when nothing has been yet.
        val ratio = refresher.run { refreshIfStale(); state.first() }
        val theme = WidgetTheme.create(context, id)
        provideContent { SimpleWalletContent(theme, ratio) }
    }

    companion object {
        // Square widget size.
        private val WIDGET_SIZE = DpSize(158.dp, 158.dp)
    }
}
