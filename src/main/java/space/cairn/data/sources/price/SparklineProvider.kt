package space.cairn.data.sources.price

import app.metrics.ChartWindow
import app.metrics.FiatCurrency
import app.metrics.Sparkline

interface SparklineProvider {
    /**
     * Returns the sparkline of [fiat] over [window].
     */
    suspend fun convert(fiat: FiatCurrency, window: ChartWindow): Sparkline
}
