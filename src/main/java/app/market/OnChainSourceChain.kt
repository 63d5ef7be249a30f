package app.market

import space.cairn.data.sources.onchain.OnchainSourceKey

/** The on-chain indicator sources in the order [SentimentRepository] tries them. */
data class OnChainSourceChain(
    val ordered: List<OnchainSourceKey>,
)
