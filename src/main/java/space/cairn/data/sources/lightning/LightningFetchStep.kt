package space.cairn.data.sources.lightning

import app.metrics.LightningNetwork

/** One source of Lightning network statistics in an [app.market.LightningSourceChain]. */
interface LightningFetchStep {
    suspend fun fetch(): LightningNetwork
}
