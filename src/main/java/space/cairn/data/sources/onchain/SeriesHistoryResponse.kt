/*
 * Serializable history response holding a list of nullable doubles, which is empty when the field
 * is absent.
 */
package space.cairn.data.sources.onchain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("space.cairn.data.sources.onchain.BrkOnChainSource.SeriesHistoryResponse")
data class SeriesHistoryResponse(
    val data: List<Double?> = emptyList(),
)
