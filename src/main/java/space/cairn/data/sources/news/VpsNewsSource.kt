/*
 * Holds a serializable story shape whose fields all default to empty strings, so missing JSON keys
 * still decode.
 */
package space.cairn.data.sources.news

import kotlinx.serialization.Serializable

class VpsNewsSource {
    @Serializable
    data class StoryDto(
        val title: String = "",
        val source: String = "",
        val url: String = "",
        val publishedAt: String = "",
    )
}
