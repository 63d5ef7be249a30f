package app.market

import app.fetch.result.ChartHost
import app.metrics.LightningNetwork
import kotlinx.coroutines.flow.Flow

/** The Lightning network statistics repository ([ChainRepository]); [LightningRepository] is its other name. */
interface NetworkCompanionHolder {
    /** The Lightning network state, seeded from the cached row when nothing was published yet. */
    fun observeLightningState(): Flow<ChartHost<LightningNetwork>>

    suspend fun refresh()
}

typealias LightningRepository = NetworkCompanionHolder
