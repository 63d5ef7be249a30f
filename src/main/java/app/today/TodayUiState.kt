/*
 * Holds one snapshot of the today screen: the fiat currency used for display plus one load-state
 * holder per feed.
 */
package app.today

import app.fetch.result.ChartHost
import app.fetch.result.LoadingState
import app.metrics.FiatCurrency
import app.metrics.Network
import app.metrics.NewsStory
import app.metrics.NumericPayload
import app.metrics.Ratio
import app.metrics.Sparkline

data class TodayUiState(
    val fiat: FiatCurrency,
    val price: ChartHost<NumericPayload>,
    val sparkline: ChartHost<Sparkline>,
    val network: ChartHost<Network>,
    val ratio: ChartHost<Ratio>,
    val news: ChartHost<List<NewsStory>>,
) {
    companion object {
        /**
         * The starting value before any flow emits: USD, with every feed IDLE, so the screen has
         * nothing loaded yet.
         */
        val DEFAULT: TodayUiState = TodayUiState(
            fiat = FiatCurrency.USD,
            price = LoadingState.IDLE,
            sparkline = LoadingState.IDLE,
            network = LoadingState.IDLE,
            ratio = LoadingState.IDLE,
            news = LoadingState.IDLE,
        )
    }
}
