/*
 * Declares the news headline contract: a StateFlow holding the story list wrapped in ChartHost,
 * plus a suspending refresh.
 */
package app.market

import app.fetch.result.ChartHost
import app.metrics.NewsStory
import kotlinx.coroutines.flow.StateFlow

/** The news headline repository ([NewsRepo]). */
interface NewsRepository {
    val state: StateFlow<ChartHost<List<NewsStory>>>

    suspend fun refresh()
}

/**
 * A typealias, so VCompanionHolder and NewsRepository are the same type.
 */
typealias VCompanionHolder = NewsRepository
