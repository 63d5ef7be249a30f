package app.market

import app.fetch.result.ChartHost
import app.metrics.CycleStateHolder
import kotlinx.coroutines.flow.StateFlow

/** The on-chain cycle indicator repository ([SentimentRepository]). */
interface OnChainRepository {
    val state: StateFlow<ChartHost<CycleStateHolder>>

    /** Fetches the latest indicator values, one refresh at a time. */
    suspend fun runLocked()
}

typealias YCompanionHolder = OnChainRepository
