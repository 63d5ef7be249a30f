/*
 * Serializable band entry with an optional upper bound, a label and a tier string defaulting to
 * neutral.
 */
package space.cairn.data.sources.onchain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("space.cairn.data.sources.onchain.BrkOnChainSource.BandDto")
data class BandDto(val upTo: Double? = null, val label: String = "", val tier: String = "neutral")
