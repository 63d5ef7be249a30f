package space.cairn.data.config

import kotlinx.serialization.Serializable

/**
 * Serializable snapshot of a summary; the `Sat` fields are amounts in satoshis.
 */
@Serializable
data class CachedSummary(
    val chainFundedSat: Long,
    val chainSpentSat: Long,
    val chainTxCount: Long,
    val mempoolFundedSat: Long,
    val mempoolSpentSat: Long,
    val utxoCount: Long,
)
