package space.cairn.data.sources.onchain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Per-scope tx/txo counters. Missing fields default to zero.
 */
@Serializable
public data class EsploraStats(
    @SerialName("funded_txo_count") val fundedTxoCount: Long = 0,
    @SerialName("funded_txo_sum") val fundedTxoSum: Long = 0,
    @SerialName("spent_txo_count") val spentTxoCount: Long = 0,
    @SerialName("spent_txo_sum") val spentTxoSum: Long = 0,
    @SerialName("tx_count") val txCount: Long = 0,
)
