package space.cairn.data.sources.network

import kotlinx.serialization.Serializable

/**
 * Decoded mempool.space block listing element.
 */
@Serializable
data class MempoolBlockResponse(
    val id: String,
    val height: Long,
    val timestamp: Long,
)
