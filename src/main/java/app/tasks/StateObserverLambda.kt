/*
 * Single-argument callback. Kind 0 tolerates a null state and a null callback. Any other kind
 * requires a non-null state: `!!` throws NullPointerException otherwise. It returns a
 * DisposeLambda for the same state and callback.
 */
package app.tasks

/** Stores a new layout result, or registers [callback] on [state]; [kind] selects which. */
class StateObserverLambda(
    val state: TextLayoutState?,
    val callback: ((Any?) -> Any?)?,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val newState = p1 as e2.f0?
                val observedState = state
                if (observedState != null) {
                    // The state's layout result is updated before the callback sees the new value.
                    observedState.layoutResult.value = newState
                }
                callback?.invoke(newState)
                Unit
            }
            else -> {
                p1 as k0.i0_2?
                val observedState = state!!
                observedState.layoutCallbacks.add(callback)
                // DisposeLambda kind 1 gets the same state and callback that were just added.
                DisposeLambda(1, observedState, callback)
            }
        }
    }
}
