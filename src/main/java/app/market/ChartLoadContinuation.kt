/*
 * Turns a pointer gesture loop and a state stream into calls that carry a value forward: each
 * gesture's trackDrag result feeds the next gesture, each state emission feeds update, and pointer
 * cancellation sends DragCancelled.
 */
package app.market

import android.content.Context
import app.gesture.DragCallback
import app.gesture.DragCancelled
import app.gesture.DragNode
import app.holder.StateHolder
import app.input.awaitGestures
import app.layout.DragOptions
import app.motion.Tracker
import app.pointer.PointerScope
import app.session.SessionConfig
import app.session.SessionHost
import app.session.SessionOptions
import app.store.StateStore
import app.ui.GestureConfig
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.isActive

internal suspend fun DragNode.listenForDrags(
    scope: CoroutineScope,
    pointerScope: PointerScope,
    config: GestureConfig,
    options: DragOptions,
    onStart: DragCallback,
    onStop: DragCallback,
    tracker: Tracker,
) {
    try {
        val state = dragState
        var pendingDrag: Any? = null
        // Each gesture passes the previous trackDrag result back in, so a drag begun in one
        // gesture stays visible to the next.
        pointerScope.awaitGestures {
            pendingDrag = trackDrag(onStop, pendingDrag, state, config, tracker, onStart, options)
        }
    } catch (ce: CancellationException) {
        channel?.trySend(DragCancelled)
        // Cancellation is swallowed while the outer scope is still active, so only the pointer
        // loop ends; trySend does not suspend, so it still runs inside a cancelled coroutine.
        if (!scope.isActive) throw ce
    }
}

internal suspend fun StateHolder.observeState(
    scope: CoroutineScope,
    host: SessionHost,
    target: StateFlow<Any?>,
    context: Context,
    store: StateStore,
    config: SessionConfig,
    options: SessionOptions,
) {
    // Updated from inside the collector, so it is kept across emissions.
    var latest = current
    // collectLatest cancels an unfinished update when a new value arrives, so latest keeps only
    // the last completed result.
    state.collectLatest { value ->
        latest = update(host, value, latest, target, context, store, config, options, scope)
    }
}
