package app.settings

import app.fetch.result.ChartHost
import app.market.SentimentRepository
import app.metrics.CycleStateHolder
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * The deferred-flow block the cycle screen and widget hand to `flow(...)` ([kind] 9, the only one
 * held here): refresh the on-chain indicators once, then follow the repository's state.
 */
class StackOperationContinuation(
    val kind: Int,
    private val repository: SentimentRepository,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (FlowCollector<ChartHost<CycleStateHolder>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<ChartHost<CycleStateHolder>>) {
        repository.runLocked()
        collector.emitAll(repository.state)
    }
}

/** The chart screen's name for the same block. */
typealias FlowBlock = StackOperationContinuation
