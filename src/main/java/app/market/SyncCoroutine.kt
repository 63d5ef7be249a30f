/*
 * Helpers on PriceRefresher: one refreshes before mirroring state; the others fetch gold, money
 * supply and equity figures, yielding null if a fetch throws.
 */
package app.market

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

// Refreshes once, then mirrors the current state to the collector.
private suspend fun PriceRefresher.collectState(collector: FlowCollector<Any?>) {
    refresh()
    // Suspends until state completes.
    collector.emitAll(state)
}

private suspend fun PriceRefresher.fetchGold(): Double? = runCatching { gold.fetch() }.getOrNull()
private suspend fun PriceRefresher.fetchMoneySupply(): Double? =
    runCatching { moneySupply.fetchM2() }.getOrNull()

private suspend fun PriceRefresher.fetchEquity(): Double? =
    runCatching { equity.fetchSpxPrice() }.getOrNull()
