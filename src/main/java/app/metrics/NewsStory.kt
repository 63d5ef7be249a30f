package app.metrics

import java.time.Instant

/** One news headline. */
data class NewsStory(
    val title: String,
    val source: String,
    val url: String,
    val publishedAt: Instant
)
