/*
 * Serializable pair of a date string and a numeric value.
 */
package space.cairn.data.models

import kotlinx.serialization.Serializable

@Serializable
data class ChartPoint(
    val date: String,
    val value: Double,
)
