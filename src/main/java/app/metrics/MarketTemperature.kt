package app.metrics

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Tier of a chart band; stored as "cold", "neutral" or "hot". */
@Serializable
@SerialName("space.cairn.data.models.ChartTier")
enum class MarketTemperature {
    @SerialName("cold") COLD,
    @SerialName("neutral") NEUTRAL,
    @SerialName("hot") HOT,
}
