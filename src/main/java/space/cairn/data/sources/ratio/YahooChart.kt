/*
 * Top-level serializable wrapper whose chart field holds the chart response body.
 */
package space.cairn.data.sources.ratio

import kotlinx.serialization.Serializable

@Serializable
data class YahooChart(val chart: YahooChartBody)
