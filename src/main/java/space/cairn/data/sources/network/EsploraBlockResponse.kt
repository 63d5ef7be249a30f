package space.cairn.data.sources.network

import kotlinx.serialization.Serializable

/**
 * Decoded Esplora-family block listing element.
 */
@Serializable
data class EsploraBlockResponse(
    val id: String,
    val height: Long,
    val timestamp: Long,
)
