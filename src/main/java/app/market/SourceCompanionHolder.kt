package app.market

import app.fetch.result.ChartHost
import app.metrics.Network
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/** The chain state repository ([ChainDataRepository]); [NetworkRepository] is its other name. */
interface SourceCompanionHolder {
    val state: StateFlow<ChartHost<Network>>

    /** The chain state, seeded from the cached row when nothing was published yet. */
    fun observeChain(): Flow<ChartHost<Network>>

    suspend fun refresh()
}

typealias NetworkRepository = SourceCompanionHolder
