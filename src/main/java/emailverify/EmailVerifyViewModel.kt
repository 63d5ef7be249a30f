package emailverify

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthRepository
import app.settings.EmailVerificationStore
import java.time.Clock
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import space.cairn.data.config.EmailVerification

/**
 * More, "Email alerts": the backend sends a code to the address typed; the right code brings a
 * token, and the store keeps the verified address (the alert notes go to it).
 */
class EmailVerifyViewModel(
    private val auth: AuthRepository,
    private val store: EmailVerificationStore,
    private val clock: Clock,
) : ViewModel() {
    /** The verified address, once the store has been read; null while there is none. */
    val verified: StateFlow<EmailVerification?> = store.emailState.asStateFlow()

    private val _sentTo = MutableStateFlow<String?>(null)
    /** The address the last code went to, while it waits for that code. */
    val sentTo: StateFlow<String?> = _sentTo.asStateFlow()

    private val _busy = MutableStateFlow(false)
    val busy: StateFlow<Boolean> = _busy.asStateFlow()

    private val _message = MutableStateFlow<String?>(null)
    /** The outcome of the last step, for the page. */
    val message: StateFlow<String?> = _message.asStateFlow()

    init {
        viewModelScope.launch { store.load() }
    }

    /** Asks the backend to send a code to [email]. */
    fun sendCode(email: String) = step {
        val address = email.trim()
        if (auth.startVerification(address)) {
            _sentTo.value = address
            "Code sent to $address."
        } else {
            "The server didn't take that address."
        }
    }

    /** Confirms [code] for the address it went to; the right one is stored as verified. */
    fun confirm(code: String) = step {
        val address = _sentTo.value ?: return@step null
        val token = auth.confirmVerification(address, code.trim())
        if (token != null) {
            store.save(EmailVerification(address, token, clock.millis()))
            _sentTo.value = null
            "Verified."
        } else {
            "That code didn't match."
        }
    }

    private fun step(block: suspend () -> String?) {
        if (_busy.value) return
        _busy.value = true
        viewModelScope.launch {
            _message.value = try {
                block()
            } catch (e: Exception) {
                "Couldn't reach the server: ${e.message ?: e.javaClass.simpleName}"
            } finally {
                _busy.value = false
            }
        }
    }
}
