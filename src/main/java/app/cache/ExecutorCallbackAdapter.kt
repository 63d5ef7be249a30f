package app.cache

import b9.e_2
import b9.h_2
import b9.p_2
import b9.t0_2

/**
 * Wraps a callback so both of its results are delivered through the
 * executor held by [executor] instead of on the calling thread.
 */
class ExecutorCallbackAdapter(
    private val executor: p_2,
    private val delegate: h_2,
) : h_2 {

    /**
     * Both results are handed to the executor instead of being called on the reporting thread.
     */
    override fun a(call: e_2, e: Throwable) {
        executor.a.execute { delegate.a(call, e) }
    }

    override fun b(call: e_2, response: t0_2) {
        executor.a.execute { delegate.b(call, response) }
    }
}
