/*
 * Serializable response whose token is null when the JSON omits it.
 */
package space.cairn.data.sources.notify

import kotlinx.serialization.Serializable

@Serializable
data class VerifyConfirmResp(
    val token: String? = null,
)
