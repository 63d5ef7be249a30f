/*
 * Holds a serializable gold quote whose USD-per-ounce price defaults to null.
 */
package space.cairn.data.sources.ratio

import kotlinx.serialization.Serializable

class VpsGoldSource {
    @Serializable
    data class GoldDto(val usdPerOz: Double? = null)
}
