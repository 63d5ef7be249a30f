package app.today

import app.fetch.result.ChartHost
import app.fetch.result.LoadingState
import app.metrics.FiatCurrency

data class TodayUiState(
    val fiat: FiatCurrency,
    val price: ChartHost,
    val sparkline: ChartHost,
    val network: ChartHost,
    val ratio: ChartHost,
    val news: ChartHost,
) {
    companion object {
        /**
         * Starting state with USD and every feed IDLE; uiState shows this until its flows emit.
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
