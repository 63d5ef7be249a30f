package space.cairn.data.sources.lightning

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Wire type for AMBOSS Lightning Network stats.
 */
@Serializable
internal data class AmbossNetworkResponse(
    @SerialName("capacity_btc") val capacityBtc: Double,
    val channels: Long,
    val nodes: Long,
    @SerialName("tor_node_share") val torNodeShare: Double? = null,
)
