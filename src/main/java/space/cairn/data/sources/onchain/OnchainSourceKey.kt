package space.cairn.data.sources.onchain

import app.metrics.ChartRequest
import app.metrics.OnChainIndicator
import space.cairn.data.models.IndicatorChart

/** One source of on-chain indicators in an [app.market.OnChainSourceChain]. */
interface OnchainSourceKey {
    /** The latest value of each indicator; null where one could not be read. */
    suspend fun fetchLatest(): Map<OnChainIndicator, Double?>

    suspend fun fetchChart(metric: OnChainIndicator, request: ChartRequest): IndicatorChart?

    suspend fun fetchDifficultyHistory(): List<Double>
}
