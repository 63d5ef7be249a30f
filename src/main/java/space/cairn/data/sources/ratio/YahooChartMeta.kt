/*
 * Serializable chart metadata carrying regularMarketPrice, which is null when the field is
 * missing.
 */
package space.cairn.data.sources.ratio

import kotlinx.serialization.Serializable

@Serializable
data class YahooChartMeta(val regularMarketPrice: Double? = null)
