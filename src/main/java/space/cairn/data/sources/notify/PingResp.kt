/*
 * Serializable response whose ok flag reads false when the field is absent.
 */
package space.cairn.data.sources.notify

import kotlinx.serialization.Serializable

@Serializable
data class PingResp(
    val ok: Boolean = false,
)
