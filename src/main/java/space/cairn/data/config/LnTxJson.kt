package space.cairn.data.config

import kotlinx.serialization.Serializable

/** On-disk shape of a Lightning transaction; timestamps are unix seconds. */
@Serializable
data class LnTxJson(
    val type: String,
    val amountSat: Long,
    val feesSat: Long,
    val description: String?,
    val settledAtSec: Long?,
    val createdAtSec: Long,
)
