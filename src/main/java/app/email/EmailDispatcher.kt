package app.email

import app.auth.AuthRepository
import app.settings.EmailVerificationStore
import java.time.Clock
import kotlinx.coroutines.Job

/** Sends the minimal note of an alert to the verified address, if there is one. */
class EmailDispatcher(
    private val store: EmailVerificationStore,
    private val authRepository: AuthRepository,
    private val sender: EmailSender,
    private val clock: Clock,
) {
    /** Only the alert type's [category] goes out: no amount, wallet or address. */
    fun send(category: String): Job = sender.launch {
        if (store.emailState.value == null) store.load()
        val verification = store.emailState.value ?: return@launch
        authRepository.ping(verification.email, verification.token, category)
    }
}
