/*
 * Keeps a StateFlow of news headlines up to date from an ordered chain of remote sources, backed
 * by one saved row in a DAO. Each refresh runs under a mutex. It first publishes the saved row if
 * nothing has been shown yet, then tries each source in order. The first non-empty list is stored
 * as JSON with its fetch time and published. If no source yields stories, it shows the saved row
 * again or an unavailable state.
 */
package app.market

import android.util.Log
import app.cache.NewsCacheEntry
import app.cache.NewsCacheDao
import app.fetch.result.ChartHost
import app.fetch.result.ChartCached
import app.fetch.result.ChartUnavailable
import app.fetch.result.ChartWithTime
import app.fetch.result.LoadingState
import app.metrics.NewsStory
import java.time.Clock
import java.time.Instant
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import space.cairn.data.repos.DefaultNewsRepo.CachedStory

class NewsRepo(
    private val sources: NewsSourceChain,
    private val database: NewsCacheDao,
    private val json: Json,
    private val clock: Clock,
) : NewsRepository {

    /**
     * Starts at LoadingState. checkCache acts only while it is still that, so the saved row is
     * shown at most until the first refresh replaces the state.
     */
    override val state = MutableStateFlow<ChartHost<List<NewsStory>>>(LoadingState)
    private val mutex = Mutex()

    private companion object {
        // Two hours in milliseconds: 2*60*60*1000 = 7,200,000.
        const val STALE_TTL_MS = 2 * 60 * 60 * 1000L
        const val CACHE_KEY = "latest"
        const val TAG = "NewsRepo"
    }

    // Shows the saved headlines while nothing else has been loaded yet.
    private suspend fun checkCache() {
        if (state.value !is LoadingState) return

        val cached = database.latest()
        if (cached != null) {
            val savedAt = cached.fetchedAtEpochMs
            val stories = decodeCache(cached)
            if (stories?.isNotEmpty() == true) {
                val fetchedAt = Instant.ofEpochMilli(savedAt)
                val ageMs = clock.millis() - savedAt
                // The bound is inclusive. A row saved at 1,000 with the clock at 7,201,000 is
                // still fresh, and one millisecond later it becomes ChartCached. A clock behind
                // savedAt gives a negative age, which counts as fresh.
                val fresh = ageMs <= STALE_TTL_MS
                state.value = if (fresh) ChartWithTime(stories, fetchedAt)
                else ChartCached(stories, fetchedAt, "Saved headlines past TTL")
            }
        }
    }

    /**
     * Any decode failure yields null, which callers treat the same as having no saved headlines.
     */
    private fun decodeCache(entry: NewsCacheEntry): List<NewsStory>? {
        return runCatching {
            val cached = json.decodeFromString(ListSerializer(CachedStory.serializer()), entry.json)
            cached.map { NewsStory(it.title, it.source, it.url, Instant.ofEpochMilli(it.publishedAtEpochMs)) }
        }.getOrNull()
    }

    override suspend fun refresh() {
        // Overlapping refresh calls queue here, so cache writes and state updates never
        // interleave. Each waiting caller still runs its own full fetch afterwards.
        mutex.withLock {
            fetchAndCache()
        }
    }

    // Tries each source in turn; the first non-empty result is saved and published,
    // otherwise the saved headlines (or an error state) are shown.
    private suspend fun fetchAndCache() {
        checkCache()

        for (source in sources.ordered) {
            try {
                val stories = source.fetchStories()
                if (stories.isNotEmpty()) {
                    val now = clock.instant()
                    val cache = stories.map { CachedStory(it.title, it.source, it.url, it.publishedAt.toEpochMilli()) }
                    val nowMs = now.toEpochMilli()
                    val entry = NewsCacheEntry(
                        key = CACHE_KEY,
                        json = json.encodeToString(ListSerializer(CachedStory.serializer()), cache),
                        fetchedAtEpochMs = nowMs
                    )
                    database.upsert(entry)
                    // Publishes the same instant that was just stored as fetchedAtEpochMs.
                    state.value = ChartWithTime(stories, now)
                    return
                }
            } catch (t: Throwable) {
                // Rethrowing cancellation lets it stop the loop instead of being logged as a
                // failed source.
                if (t is CancellationException) throw t
                Log.w(TAG, "Source ${source.baseUrl} failed: ${t.message}")
            }
        }

        // Reads the row again rather than relying on checkCache, which skips whenever the state
        // has already left LoadingState.
        val cached = database.latest()
        val stories = cached?.let(::decodeCache).orEmpty()
        if (cached != null && stories.isNotEmpty()) {
            val fetchedAt = Instant.ofEpochMilli(cached.fetchedAtEpochMs)
            state.value = ChartCached(stories, fetchedAt, "Showing saved headlines")
        } else {
            state.value = ChartUnavailable("News unavailable", clock.instant())
        }
    }
}
