/*
 * Mempool state decoded from JSON, with the total_fee key read into totalFee.
 */
package space.cairn.data.sources.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MempoolStateResponse(
    val count: Long,
    val vsize: Long,
    @SerialName("total_fee") val totalFee: Long
)
