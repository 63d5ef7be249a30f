/*
 * Requests up to eight stories from the server's news endpoint, decodes the JSON array into
 * StoryDto objects and turns each usable one into a NewsStory. The call blocks the calling thread
 * and throws on a non-success status or undecodable JSON, so callers handle failures themselves.
 */
package app.news

import app.metrics.NewsStory
import java.time.Instant
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.Request
import space.cairn.data.sources.news.VpsNewsSource.StoryDto

/** Fetches news headlines from the VPS. */
class NewsFeedSource(
    val client: OkHttpClient,
    val json: Json,
    baseUrl: String,
) {
    /**
     * Trailing slashes are stripped so that appending "/news" never yields a double slash, e.g.
     * "host/" becomes "host".
     */
    val baseUrl = baseUrl.trimEnd('/')

    /** Returns VPS news stories; throws if the request is not successful. */
    fun fetchStories(): List<NewsStory> {
        val request = Request.Builder()
            .url("$baseUrl/news?limit=8")
            .get()
            .build()
        val raw =
            client.newCall(request).execute().use { response ->
                check(response.isSuccessful) {
                    "VPS news ${response.code}"
                }
                // A missing body becomes an empty string, which the decoder then rejects.
                response.body?.string().orEmpty()
            }
        return json.decodeFromString(ListSerializer(StoryDto.serializer()), raw)
            .mapNotNull { dto ->
                if (dto.title.isBlank() || dto.url.isBlank()) return@mapNotNull null
                NewsStory(
                    title = dto.title,
                    source = dto.source,
                    url = dto.url,
                    publishedAt = runCatching { Instant.parse(dto.publishedAt) }
                        .getOrDefault(Instant.EPOCH),
                )
            }
    }
}
