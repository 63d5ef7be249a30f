package space.cairn.data.sources.onchain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A transaction output from Esplora. */
@Serializable
internal data class EsploraVout(
    val value: Long,
    @SerialName("scriptpubkey_address") val address: String? = null,
)
