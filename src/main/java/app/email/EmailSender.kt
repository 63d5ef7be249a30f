package app.email

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Sends email notes off the alert path, so a slow or failed send (the proxy may be Tor) never
 * holds up an alert. A failed note is dropped.
 */
class EmailSender {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun launch(send: suspend () -> Unit): Job = scope.launch { runCatching { send() } }
}
