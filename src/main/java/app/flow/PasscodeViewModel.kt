package app.flow

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.settings.ClockPreferences
import app.tasks.SuspendTask
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn

public class PasscodeViewModel(public val store: ClockPreferences) : ViewModel() {
    public val passcodeState: StateFlow<Any?>
    /**
     * The mutable flows stay public so PasscodeCoroutine can write them; status and loading are
     * read-only views of them.
     */
    public val statusState: MutableStateFlow<Status?>
    public val status: StateFlow<Status?>
    public val loadingState: MutableStateFlow<Boolean>
    public val loading: StateFlow<Boolean>

    init {
        // Holds null until the deferred task yields, and keeps the upstream running for 5 s after
        // the last collector leaves.
        passcodeState = DeferredFlow(SuspendTask(store, null)).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)
        loadingState = MutableStateFlow(false)
        loading = loadingState.asStateFlow()
        statusState = MutableStateFlow(null)
        status = statusState.asStateFlow()
    }
}
