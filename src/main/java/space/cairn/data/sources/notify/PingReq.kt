/*
 * Serializable request with a required email and token; category defaults to null.
 */
package space.cairn.data.sources.notify

import kotlinx.serialization.Serializable

@Serializable
data class PingReq(
    val email: String,
    val token: String,
    val category: String? = null,
)
