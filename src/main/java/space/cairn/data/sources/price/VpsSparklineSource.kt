package space.cairn.data.sources.price

import kotlinx.serialization.Serializable

/**
 * Sparkline price series served by the VPS.
 */
interface VpsSparklineSource {
    /**
     * Wire DTO for the VPS sparkline endpoint. A missing `prices` key falls back
     * to an empty list.
     */
    @Serializable
    data class SparkDto(
        /** Array of `[unixSecondsTimestamp, priceInFiat]` pairs. */
        val prices: List<List<Double>> = emptyList(),
    )
}
