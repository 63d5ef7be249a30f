package app.widget2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import app.fetch.result.ChartHost
import app.metrics.FiatCurrency
import app.stack.ui.SectionSatsPerUnit
import space.cairn.widget.LocalWidgetTheme
import space.cairn.widget.WidgetTheme

/** The sats-per-fiat widget in [theme]: sats per unit of [currency] from the price and, for other currencies, the ratios' BTC/USD. */
@Composable
fun WalletSummaryContent(theme: WidgetTheme, currency: FiatCurrency, price: ChartHost<*>, ratio: ChartHost<*>?) {
    CompositionLocalProvider(LocalWidgetTheme provides theme) {
        SectionSatsPerUnit(currency, price, ratio)
    }
}
