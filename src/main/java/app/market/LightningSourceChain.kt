package app.market

import space.cairn.data.sources.lightning.LightningFetchStep

/**
 * The Lightning statistics sources in the order [ChainRepository] tries them.
 */
data class LightningSourceChain(
    val ordered: List<LightningFetchStep>,
)
