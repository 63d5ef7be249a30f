package space.cairn.data.sources.onchain

import kotlinx.serialization.Serializable

/** A transaction input as returned by Esplora. */
@Serializable
internal data class EsploraVin(
    val txid: String? = null,
    val vout: Int? = null,
    val prevout: EsploraVout? = null,
)
