package space.cairn.data.models

import kotlinx.serialization.Serializable

/**
 * Only series and range are required. An omitted price stays null, while omitted points become
 * empty.
 */
@Serializable
data class IndicatorChart(
    val series: String,
    val range: String,
    val current: Double? = null,
    val zone: String? = null,
    val bands: List<ChartBand> = emptyList(),
    val points: List<ChartPoint> = emptyList(),
    val price: List<ChartPoint>? = null,
    val peak: Double? = null,
    val fetchedAtEpochMs: Long = 0L,
) {
    /** The series drawn over the indicator (the BTC price), under the name the chart panel reads. */
    val overlay: List<ChartPoint>? get() = price
}
