/*
 * Builds flows of overview and stack data and pipes them into a FlowCollector. Most multi-source
 * functions use combine, which waits for every source and then re-emits the latest values
 * together. collectFromOwner instead merges its sources and forwards each stack on its own. Empty
 * definition lists yield one fixed emission instead of no emission.
 */
package app.market

import app.fetch.Asset
import app.overview.OverviewState
import app.overview.OverviewViewModel
import app.query.QueryBuilder
import app.alerts.ui.CombineSuspend
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import space.cairn.domain.stack.StackDefinition

internal suspend fun StackInfoUseCase.collectDefinitions(
    collector: FlowCollector<List<Pair<StackDefinition, Any?>>>,
    amount: List<StackDefinition>,
) {
    // combine over no flows would never emit, so an empty list emits one empty list.
    val flow: Flow<List<Pair<StackDefinition, Any?>>> = if (amount.isEmpty()) {
        flowOf(emptyList())
    } else {
        val loads = amount.map { definition ->
            repo.observeStack(definition.id).map { stack -> definition to stack }
        }
        // Order follows amount: for definitions A and B, each change emits [(A, stackA), (B,
        // stackB)].
        combine(loads) { arr ->
            arr.toList()
        }
    }
    collector.emitAll(flow)
}

internal suspend fun OverviewViewModel.collectOverview(collector: FlowCollector<OverviewState>, asset: Asset) {
    // No OverviewState appears until all five sources have emitted once.
    collector.emitAll(
        combine(
            prices.observePrice(asset),
            sparklines.observeSparkline(asset, window),
            networkStats.observeNetwork(),
            ratios.observeRatio(),
            news.observeNews(),
        ) { price, sparkline, network, ratio, stories ->
            OverviewState(asset, price, sparkline, network, ratio, stories)
        }
    )
}

internal suspend fun <T, R> FlowCollector<R>.emitTransformed(value: T, transform: suspend (T) -> R) {
    emit(transform(value))
}

suspend fun CombineSuspend.collectFour(collector: FlowCollector<Any?>, amount: Array<Any?>) {
    // amount needs at least four entries; positions 0 to 3 map to build's arguments in order.
    val spike = amount[0]
    val regime = amount[1]
    val fullLoad = amount[2]
    val lastLoad = amount[3]
    collector.emit(
        build(
            spike, regime, fullLoad, lastLoad
        )
    )
}

suspend fun QueryBuilder.collectFromOwner(amount: FlowCollector<Any?>, amount1: List<StackDefinition>) {
    val flow: Flow<Any?> = if (amount1.isEmpty()) {
        // Emits one null rather than nothing when there are no definitions.
        flowOf(null)
    } else {
        val loads = amount1.map { definition ->
            stackRepository.observeStack(definition.id)
                .filterNotNull()
                .map { stack -> definition to stack }
        }
        merge(*loads.toTypedArray())
    }
    amount.emitAll(flow)
}
