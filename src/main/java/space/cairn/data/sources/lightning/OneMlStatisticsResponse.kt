package space.cairn.data.sources.lightning

import kotlinx.serialization.Serializable

/**
 * Decoded 1ML statistics response body. Captures the four fields
 * projected into a `LightningNetwork`. Field names mirror 1ML's
 * lowercased JSON keys.
 */
@Serializable
data class OneMlStatisticsResponse(
    /** Total public network capacity in satoshis. */
    val networkcapacity: Long,
    /** Count of public Lightning channels. */
    val numberchannels: Long,
    /** Count of public Lightning nodes. */
    val numbernodes: Long,
    /** Count of Tor nodes; absent in some responses. */
    val tornodes: Long? = null,
)
