@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import app.settings.EndpointOverrides
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlin.coroutines.coroutineContext

class DeferredFlow(
    val value: Any?,
    val kind: Int,
) : Flow<Any?> {

    // kind 3: flow builder block run against a SafeCollector.
    constructor(block: suspend FlowCollector<Any?>.() -> Unit) : this(block, 3)

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            // Kind 0 casts each element to EndpointOverrides, so another value fails with
            // ClassCastException instead of being dropped.
            0 -> (value as Flow<*>).collect { collector.emit(it as EndpointOverrides) }
            2 -> collector.emit(value)
            else -> {
                @Suppress("UNCHECKED_CAST")
                val block = value as suspend FlowCollector<Any?>.() -> Unit
                // SafeCollector rejects emissions from another coroutine context. The finally
                // releases it even when the block throws.
                val safeCollector = SafeCollector(collector, coroutineContext)
                try {
                    safeCollector.block()
                } finally {
                    safeCollector.releaseIntercepted()
                }
            }
        }
    }
}
