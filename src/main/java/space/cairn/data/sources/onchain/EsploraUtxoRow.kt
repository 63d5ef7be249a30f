package space.cairn.data.sources.onchain

import kotlinx.serialization.Serializable

/**
 * A single unspent output row from Esplora.
 */
@Serializable
public data class EsploraUtxoRow(
    val txid: String,
    val vout: Int,
    val value: Long,
    val status: EsploraStatus,
)
