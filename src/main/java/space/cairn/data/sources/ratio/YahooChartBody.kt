/*
 * Serializable chart body whose result list becomes null when the field is absent.
 */
package space.cairn.data.sources.ratio

import kotlinx.serialization.Serializable

@Serializable
data class YahooChartBody(val result: List<YahooChartResult>? = null)
