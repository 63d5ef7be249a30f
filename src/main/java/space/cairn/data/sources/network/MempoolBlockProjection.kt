package space.cairn.data.sources.network

import kotlinx.serialization.Serializable

/**
 * Decoded mempool.space projected-block element.
 */
@Serializable
data class MempoolBlockProjection(
    val medianFee: Double,
    val nTx: Long,
)
