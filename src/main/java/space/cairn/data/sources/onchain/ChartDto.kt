/*
 * Deserializes a chart payload whose fields all have defaults and converts it into the
 * IndicatorChart model. Conversion maps band tiers to MarketTemperature, parses the raw JSON point
 * lists with parseChartPoints, and uses the caller-supplied fetch time instead of the fetchedAt
 * string.
 */
package space.cairn.data.sources.onchain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import app.metrics.MarketTemperature
import space.cairn.data.models.ChartBand
import space.cairn.data.models.IndicatorChart

@Serializable
@SerialName("space.cairn.data.sources.onchain.BrkOnChainSource.ChartDto")
data class ChartDto(
    val series: String = "",
    val range: String = "90d",
    val current: Double? = null,
    val zone: String? = null,
    val bands: List<BandDto>? = null,
    val points: List<List<JsonElement>> = emptyList(),
    /** Optional price overlay history; used only when it has at least two points. */
    val price: List<List<JsonElement>>? = null,
    val peak: Double? = null,
    val fetchedAt: String? = null,
) {
    fun toIndicatorChart(fetchedAtEpochMs: Long): IndicatorChart {
        // Tier text is lowercased before matching, so "HOT" and "hot" both become HOT; any other
        // text becomes NEUTRAL, and null bands give an empty list.
        val chartBands = bands?.map { b ->
            val tier = when (b.tier.lowercase()) {
                "cold" -> MarketTemperature.COLD
                "hot" -> MarketTemperature.HOT
                else -> MarketTemperature.NEUTRAL
            }
            ChartBand(b.upTo, b.label, tier)
        } ?: emptyList()
        val pts = parseChartPoints(points)
        // A price overlay with fewer than two parsed points becomes null; for example, one point
        // gives null.
        val pricePts = price?.let { parseChartPoints(it) }?.takeIf { it.size >= 2 }
        return IndicatorChart(
            series = series,
            range = range,
            current = current,
            zone = zone,
            bands = chartBands,
            points = pts,
            price = pricePts,
            peak = peak,
            fetchedAtEpochMs = fetchedAtEpochMs,
        )
    }
}
