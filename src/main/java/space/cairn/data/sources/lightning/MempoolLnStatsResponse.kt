/*
 * Decodes a Lightning stats JSON payload whose figures all sit under a "latest" object, with
 * snake_case keys mapped to camelCase properties.
 */
package space.cairn.data.sources.lightning

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Wire type for mempool.space Lightning stats.
 */
@Serializable
internal data class MempoolLnStatsResponse(
    val latest: Latest,
) {
    /**
     * The Tor node count is optional and defaults to null when its key is absent.
     */
    @Serializable
    internal data class Latest(
        @SerialName("channel_count") val channelCount: Long,
        @SerialName("node_count") val nodeCount: Long,
        @SerialName("total_capacity") val totalCapacity: Long,
        @SerialName("tor_nodes") val torNodes: Long? = null,
    )
}
