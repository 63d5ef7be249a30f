package app.alerts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.settings.ClockPreferences
import app.settings.LockedOut
import app.settings.PinGateState
import java.time.Clock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The passcode gate: [timer] is true while the app is locked (null until the first [check]),
 * [result] the message of the last rejected code.
 */
class TimerViewModel(
    @JvmField val store: ClockPreferences,
    @JvmField val clock: Clock,
) : ViewModel() {
    /**
     * Both state holders start as null; properties declared above init are initialised before it
     * runs.
     */
    @JvmField val timerState: MutableStateFlow<Boolean?> = MutableStateFlow(null)
    @JvmField val timer: StateFlow<Boolean?> = timerState.asStateFlow()

    @JvmField val resultState: MutableStateFlow<String?> = MutableStateFlow(null)
    @JvmField val result: StateFlow<String?> = resultState.asStateFlow()

    @JvmField var lastSeen: Long? = null

    /**
     * Runs once for each instance, at construction, after timerState and resultState already
     * exist.
     */
    init {
        viewModelScope.launch { check() }
    }

    /** Locks when a passcode is set, unless the store asks to skip this one lock. */
    suspend fun check() {
        val lockedState = timerState
        // Reads on the IO dispatcher whether the pin lock is enabled. When it is disabled,
        // the screen stays unlocked and any pending skip is left untouched.
        val enabled = store.isSet()
        var locked = false
        if (enabled) {
            val pinLock = store
            // A pending skip is consumed once and suppresses this lock
            val skip = pinLock.initialized
            pinLock.initialized = false
            if (!skip) {
                locked = true
            }
        }
        // Also written when unlocked, so a stale true from earlier is cleared.
        lockedState.value = locked
    }

    /** Checks [code]: the right one unlocks, a wrong one or a lockout leaves a message. */
    suspend fun submitCode(code: String) {
        val error = resultState
        val result = withContext(Dispatchers.Default) { store.verify(code) }
        // Only an accepted code clears the error and unlocks. A rejected code or a lockout
        // leaves the lock state unchanged.
        if (result == PinGateState.Unlocked) {
            error.value = null
            timerState.value = false
        } else if (result == PinGateState.Pending) {
            error.value = "Wrong code."
        } else if (result is LockedOut) {
            // Rounds the wait up to whole seconds, so 1 ms shows "1s", 1000 ms shows "1s"
            // and 1001 ms shows "2s". A nonzero wait is never shown as "0s".
            error.value = "Too many tries. Wait " + (result.waitMs + 999) / 1000 + "s."
        }
    }

    private companion object
}
