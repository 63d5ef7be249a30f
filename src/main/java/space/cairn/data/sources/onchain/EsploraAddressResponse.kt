package space.cairn.data.sources.onchain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Esplora address response: optional address plus confirmed and mempool stats.
 */
@Serializable
public data class EsploraAddressResponse(
    val address: String? = null,
    @SerialName("chain_stats") val chainStats: EsploraStats,
    @SerialName("mempool_stats") val mempoolStats: EsploraStats,
)
