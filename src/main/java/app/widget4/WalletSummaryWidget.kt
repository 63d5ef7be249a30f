/*
 * Builds a single-size Glance widget from a fiat currency setting, a cached price and an optional
 * refresher value. provideGlance reads the currency from WidgetDisplayPrefs and takes the first
 * price for it from PriceCacheRepository. Only after that does it attempt the PriceRefresher
 * refresh and take its first state as the fallback. All of these values are gathered before
 * provideContent, so the composition only displays them.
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
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first
import app.market.PriceCacheRepository
import app.market.PriceRefresher
import app.settings.WidgetDisplayPrefs
import space.cairn.widget.WidgetTheme
import app.widget.EntryPointHolder
import app.widget2.WalletSummaryContent

class WalletSummaryWidget : GlanceAppWidget() {
    override val sizeMode: SizeMode
        get() = SizeMode.Single
    override suspend fun provideGlance(context: Context, id: GlanceId) {
        val entryPoint = EntryPointHolder.entryPointFor(context) as ApplicationComponentImpl
        val prefs = entryPoint.widgetDisplayPrefsProvider.get() as WidgetDisplayPrefs
        val currency = prefs.readFiatCurrency()
        val repo = entryPoint.priceCacheProvider.get() as PriceCacheRepository
        val price = repo.observePrice(currency).first()
        // The refresher value is optional; any failure leaves it null.
        val fallback = try {
            val refresher = entryPoint.priceRefresherProvider.get() as PriceRefresher
            refresher.refreshIfStale()
            refresher.state.first()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            null
        }
        val theme = WidgetTheme.create(context, id)
        provideContent { WalletSummaryContent(theme, currency, price, fallback) }
    }

    companion object {
        // Square widget size.
        private val WIDGET_SIZE = DpSize(158.dp, 158.dp)
    }
}
