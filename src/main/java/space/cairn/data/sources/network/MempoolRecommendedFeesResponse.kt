/*
 * Decodes the recommended-fees JSON, where each key maps to the property of the same name.
 */
package space.cairn.data.sources.network

import kotlinx.serialization.Serializable

@Serializable
data class MempoolRecommendedFeesResponse(
    val fastestFee: Int,
    val halfHourFee: Int,
    val hourFee: Int,
    val economyFee: Int,
    val minimumFee: Int
)
