/*
 * Serializable chart result whose only property is its meta object.
 */
package space.cairn.data.sources.ratio

import kotlinx.serialization.Serializable

@Serializable
data class YahooChartResult(val meta: YahooChartMeta)
