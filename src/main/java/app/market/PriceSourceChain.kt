package app.market

import space.cairn.data.sources.price.PriceQuoteProvider

/**
 * The ordered list of [PriceQuoteProvider]s consulted by [PriceCacheRepository]
 * for spot price lookups. The first successful result wins; failures fall through to the
 * next source in the chain.
 */
data class PriceSourceChain(val ordered: List<PriceQuoteProvider>)
