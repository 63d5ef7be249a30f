/*
 * Holds the currentHashrate field decoded from the hashrate response JSON.
 */
package space.cairn.data.sources.network

import kotlinx.serialization.Serializable

@Serializable
data class MempoolHashrateResponse(
    val currentHashrate: Double
)
