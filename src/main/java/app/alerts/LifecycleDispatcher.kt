package app.alerts

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * key 0: target is the TimerViewModel of the passcode gate. The library bodies merged under the
 * other keys (a StateSet and a LifecycleWatcher) are in LifecycleDispatcherLibrary.kt, out of
 * the build.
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
                                viewModelScope.launch {
                                    check()
                                }
                            }
                        }
                    }

                    else -> {}
                }
            }
        }
    }
}
