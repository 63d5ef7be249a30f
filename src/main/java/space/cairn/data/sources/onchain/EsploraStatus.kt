package space.cairn.data.sources.onchain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Confirmation status of an Esplora output; block fields are absent while unconfirmed.
 */
@Serializable
public data class EsploraStatus(
    val confirmed: Boolean,
    @SerialName("block_height") val blockHeight: Long? = null,
    @SerialName("block_time") val blockTime: Long? = null,
)
