package androidx.lifecycle

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * Scope tied to the lifecycle [a]. Once that lifecycle is destroyed the
 * [coroutineContext] is canceled and the scope stops observing it.
 */
class q_2(
    val a: x_2,
    override val coroutineContext: CoroutineContext
) : t_2, CoroutineScope {
    init {
        // A scope made for an already destroyed lifecycle is canceled at once and never observes
        // it.
        if (a.d == o_2.DESTROYED) {
            coroutineContext.cancel()
        }
    }

    override fun onStateChanged(
        source: v_2,
        event: n_2
    ) {
        // The observer is removed before canceling, so later events do not reach this scope.
        if (a.d <= o_2.DESTROYED) {
            a.f(this)
            coroutineContext.cancel()
        }
    }
}
