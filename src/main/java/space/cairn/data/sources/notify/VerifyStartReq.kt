/*
 * Serializable request body holding the email address sent when verification starts.
 */
package space.cairn.data.sources.notify

import kotlinx.serialization.Serializable

@Serializable
internal data class VerifyStartReq(val email: String)
