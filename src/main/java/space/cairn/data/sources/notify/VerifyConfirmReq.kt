/*
 * Serializable request pairing an email with a code; both fields are required.
 */
package space.cairn.data.sources.notify

import kotlinx.serialization.Serializable

@Serializable
data class VerifyConfirmReq(
    val email: String,
    val code: String,
)
