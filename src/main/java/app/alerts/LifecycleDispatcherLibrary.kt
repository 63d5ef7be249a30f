package app.alerts

// Library bodies that the minified build had merged into LifecycleDispatcher: key 1 is the
// navigation controller's observer of its host's lifecycle (StateSet: the host state and the back
// stack entries), any other key a started flag of a lifecycle watcher. No class of the app builds
// them; this file stays out of the build (README).

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.monitor.LifecycleWatcher
import app.state.StateSet

internal fun LifecycleDispatcher.otherKeys(source: LifecycleOwner, event: Lifecycle.Event) {
        when (key) {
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
