/*
 * Defines a serializable story record, nested in an otherwise empty repository class, with publish
 * time in epoch millis.
 */
package space.cairn.data.repos

import kotlinx.serialization.Serializable

public class DefaultNewsRepo {
    @Serializable
    public data class CachedStory(
        val title: String,
        val source: String,
        val url: String,
        val publishedAtEpochMs: Long,
    )
}
