/*
 * Collects a wrapped source by switching on the integer operation code. Depending on the code, it
 * wraps the downstream collector in a MappingCollector, ForwardingCollector or DefinitionEmitter,
 * retries the source, stops it early, or combines an array of flows. The source and argument are
 * untyped and are only cast inside the chosen branch. A code paired with the wrong source or
 * argument type therefore fails with ClassCastException when collected, not when constructed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.cycle

import app.alerts.ui.ItemHolder
import app.combine.CombineContext
import app.flow.MappingCollector
import app.market.DefinitionEmitter
import app.market.FlowTransformer
import app.market.StackFlow
import app.metrics.FiatCurrency
import app.settings.CompletionStore
import app.settings.EndpointOverridesReader
import app.settings.ProxySettingsLoader
import app.settings.QuietHoursRepository
import app.settings.ValuePredicate
import app.settings.WatchSettingsStore
import app.settings.WidgetDisplayPrefs
import app.flow.DeferredFlow
import app.stream.ForwardingCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catchImpl
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.internal.combineInternal
import space.cairn.domain.stack.StackDefinition

/** Flow that collects [source] through the collector selected by [operation]. */
class FlowOperator(
    val operation: Int,
    val source: Any,
    val argument: Any?,
) : Flow<Any?> {

    /**
     * This constructor always uses operation 14, so the flows array is combined through
     * combineInternal and passed to the given transform.
     */
    constructor(flows: Array<Flow<Any?>>, transform: suspend (Array<Any?>) -> Any?) : this(14, flows, transform)

    /**
     * Each call to collect runs the selected branch again, so any casts and collector wrappers are
     * rebuilt for every collection.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (operation) {
            0 -> (source as DeferredFlow).collect(MappingCollector(3, collector, argument as IndicatorViewModel))
            1 -> (source as Flow<Any?>).collect(ForwardingCollector(collector, argument as QuietHoursRepository))
            // Codes 2 through 9 differ only in the MappingCollector mode and in the argument type
            // they require. For example, code 4 wraps with mode 9 and needs a CompletionStore.
            2 -> (source as Flow<Any?>).collect(MappingCollector(7, collector, argument as WidgetDisplayPrefs))
            3 -> (source as Flow<Any?>).collect(MappingCollector(8, collector, argument as EndpointOverridesReader))
            4 -> (source as Flow<Any?>).collect(MappingCollector(9, collector, argument as CompletionStore))
            5 -> (source as Flow<Any?>).collect(MappingCollector(10, collector, argument as ProxySettingsLoader))
            6 -> (source as Flow<Any?>).collect(MappingCollector(11, collector, argument as WatchSettingsStore))
            7 -> (source as Flow<Any?>).collect(MappingCollector(12, collector, argument as ItemHolder))
            8 -> (source as Flow<Any?>).collect(MappingCollector(13, collector, argument as FiatCurrency))
            9 -> (source as Flow<Any?>).collect(MappingCollector(14, collector, argument as String))
            // Code 10 and the else branch both emit through DefinitionEmitter with a
            // StackDefinition. They differ in the source type they expect and in the trailing
            // flag, 0 here and 1 there.
            10 -> (source as DeferredFlow).collect(DefinitionEmitter(collector, argument as StackDefinition, 0))
            11 -> {
                // Re-collects the source for as long as the predicate accepts the failure.
                val predicate = argument as suspend FlowCollector<Any?>.(Throwable, Long) -> Boolean
                // Counts failed attempts from 0, so the predicate sees 0 on the first failure and
                // 1 on the second.
                var attempt = 0L
                var shallRetry: Boolean
                do {
                    shallRetry = false
                    // catchImpl returns the upstream exception instead of throwing it, or null
                    // when the source completes normally. Null leaves shallRetry false and ends
                    // the loop.
                    val cause = (source as DeferredFlow).catchImpl(collector)
                    if (cause != null) {
                        if (predicate(collector, cause, attempt)) {
                            shallRetry = true
                            attempt++
                        } else {
                            // When the predicate declines, the upstream cause is rethrown
                            // unchanged to whoever called collect.
                            throw cause
                        }
                    }
                } while (shallRetry)
            }
            12 -> {
                val previous = kotlin.jvm.internal.s_2()
                (source as p7.j_2).collect(h0.j1_2(previous, collector, argument as ValuePredicate))
            }
            13 -> {
                // The same instance is compared with the abort's owner below, so it is kept in a
                // local rather than created inline.
                val whileCollector = MappingCollector(17, argument as ValuePredicate, collector)
                try {
                    (source as Flow<Any?>).collect(whileCollector)
                } catch (e: AbortFlowException) {
                    // Only the abort raised by this collector ends the flow normally.
                    if (e.owner !== whileCollector) throw e
                }
            }
            // Codes 14 and 15 both combine the source array with combineInternal. Code 14 applies
            // the suspend transform, while code 15 hands the values to FlowTransformer with a
            // CombineContext.
            14 -> collector.combineInternal(
                source as Array<Flow<Any?>>,
                o7.g0_2.a,
                o7.f0(null, argument as suspend (Array<Any?>) -> Any?),
            )
            15 -> collector.combineInternal(
                source as Array<Flow<Any?>>,
                o7.g0_2.a,
                FlowTransformer(4, argument as CombineContext, null),
            )
            else -> (source as StackFlow).collect(DefinitionEmitter(collector, argument as StackDefinition, 1))
        }
    }
}
