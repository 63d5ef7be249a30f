package app.flow

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.settings.ClockPreferences
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn

public class PasscodeViewModel(public val store: ClockPreferences) : ViewModel() {
    public val passcodeState: MutableStateFlow<Boolean?>
    /**
     * The mutable flows stay public so PasscodeCoroutine can write them; status and loading are
     * read-only views of them.
     */
    public val statusState: MutableStateFlow<Status?>
    public val status: StateFlow<Status?>
    public val loadingState: MutableStateFlow<Boolean>
    public val loading: StateFlow<Boolean>

    init {
        // Holds null until the store has said whether a passcode is set.
        passcodeState = MutableStateFlow(null)
        viewModelScope.launch { passcodeState.value = store.isSet() }
        loadingState = MutableStateFlow(false)
        loading = loadingState.asStateFlow()
        statusState = MutableStateFlow(null)
        status = statusState.asStateFlow()
    }

    public fun setPasscode(code: String): Unit = PasscodeClickHandler(this, 0).invoke(code)

    public fun changePasscode(code: String): Unit = PasscodeClickHandler(this, 2).invoke(code)

    /** Checks the current passcode; the right one unlocks the change and turn-off controls. */
    public fun unlock(code: String): Unit = PasscodeClickHandler(this, 1).invoke(code)

    public fun clearPasscode() {
        viewModelScope.launch {
            // State changes only after the write returns. If the write throws, the passcode and
            // status stay unchanged.
            store.clear()
            passcodeState.value = false
            statusState.value = Status("Passcode off.", false)
        }
    }
}
