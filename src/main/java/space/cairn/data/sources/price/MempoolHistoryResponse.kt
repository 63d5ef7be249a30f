/*
 * Wraps the price-history points; a missing prices field decodes as empty.
 */
package space.cairn.data.sources.price

import kotlinx.serialization.Serializable

@Serializable
data class MempoolHistoryResponse(
    val prices: List<MempoolHistoryPoint> = emptyList(),
)
