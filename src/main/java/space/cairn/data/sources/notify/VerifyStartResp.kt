/*
 * Serializable verify-start reply; a body without ok decodes with ok false.
 */
package space.cairn.data.sources.notify

import kotlinx.serialization.Serializable

@Serializable
internal data class VerifyStartResp(val ok: Boolean = false)
