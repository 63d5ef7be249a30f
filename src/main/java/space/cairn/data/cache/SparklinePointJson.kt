/*
 * Serialized form of one sparkline point: epoch-millisecond time and amount.
 */
package space.cairn.data.cache

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class SparklinePointJson(
    @SerialName("ts") val ts: Long,
    @SerialName("amt") val amt: Double,
)
