package space.cairn.data.sources.network

import app.metrics.BlockTip

/** One source of the chain tip in a [app.market.BlocksSourceChain]. */
interface NetworkFetchStep {
    suspend fun fetch(): BlockTip
}
