/*
 * Serializable band holding an optional upper bound, a label and a tier.
 */
package space.cairn.data.models

import app.metrics.MarketTemperature
import kotlinx.serialization.Serializable

@Serializable
data class ChartBand(
    val upTo: Double? = null,
    val label: String,
    val tier: MarketTemperature,
)
