package app.alerts

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.s0_2
import app.monitor.LifecycleWatcher
import app.state.StateSet
import kotlinx.coroutines.launch

/**
 * key picks both the branch and the type target is cast to: 0 is TimerViewModel, 1 is StateSet,
 * and any other value is LifecycleWatcher. A target of the wrong type throws ClassCastException.
 */
class LifecycleDispatcher(val target: Any, val key: Int) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (key) {
            0 -> with(target as TimerViewModel) {
                when (event) {
                    Lifecycle.Event.ON_STOP -> {
                        lastSeen = clock.millis()
                    }

                    Lifecycle.Event.ON_START -> {
                        val postedAt = lastSeen
                        if (postedAt != null) {
                            // Clearing lastSeen before the comparison means each stop leads to at
                            // most one check on the next start. A start with no recorded stop does
                            // nothing.
                            lastSeen = null

                            // only when the app was stopped for more than a minute
                            if (clock.millis() - postedAt > 60000L) {
                                // For example, a stop at 10000 ms and a start at 75000 ms give a
                                // gap of 65000, so check runs. A gap of exactly 60000 does not.
                                s0_2.i(this).launch {
                                    check()
                                }
                            }
                        }
                    }

                    else -> {}
                }
            }
            1 -> with(target as StateSet) {
                // hostState is always updated, but entries only receive the new state when root is
                // set.
                hostState = event.targetState
                if (root != null) {
                    for (item in entries) {
                        item.hostState = event.targetState
                        item.updateState()
                    }
                }
            }
            else -> with(target as LifecycleWatcher) {
                // Events other than start and stop leave started unchanged.
                if (event == Lifecycle.Event.ON_START) {
                    started = true
                } else if (event == Lifecycle.Event.ON_STOP) {
                    started = false
                }
            }
        }
    }
}
