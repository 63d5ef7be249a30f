package app.market

import space.cairn.data.sources.price.SparklineProvider

/**
 * Ordered fallback chain of sparkline providers.
 *
 * Follows the same pattern as [PriceSourceChain]: sources are ordered by
 * preference and the first success wins.
 */
data class SparklineSourceChain(
    val ordered: List<SparklineProvider>,
)
