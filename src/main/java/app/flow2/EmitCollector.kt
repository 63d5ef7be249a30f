/*
 * Saves the first value a flow emits into the shared resultRef, then ends collection by throwing
 * AbortFlowException that carries this collector.
 */
package app.flow2

import app.flow3.AbortFlowException
import kotlin.jvm.internal.Ref

class EmitCollector(
    val resultRef: Ref.ObjectRef<Any?>,
    val mode: Int
) : Collector<Any?> {

    // Stores the emitted value and aborts the collection.
    override suspend fun emit(value: Any?) {

        // Both branches do the same work, so mode has no effect on what is stored.
        when (mode) {
            0 -> {
                val ref = resultRef
                ref.element = value
                throw AbortFlowException(this)
            }
            else -> {
                val ref = resultRef
                ref.element = value
                throw AbortFlowException(this)
            }
        }
    }
}
