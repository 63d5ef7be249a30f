/*
 * Runs one settings action chosen by an integer index, casting the single receiver to the type
 * that action needs. A receiver of any other type throws ClassCastException, and the scope
 * argument is never read.
 */
package app.settings

import androidx.compose.runtime.MutableState
import diagnostics.LogLevel
import kotlinx.coroutines.Job
import logging.Logger
import okhttp3.OkHttpClient
import okhttp3.Request
import space.cairn.data.config.ConfigEntryStore
import space.cairn.data.config.ConfigListStore
import uistate.Idle
import uistate.ResultShown
import java.time.Duration
import java.util.Objects
import java.util.concurrent.Callable

/** One of several suspend bodies, chosen by [index] and run against [receiver]. */
internal class SettingsTask(private val index: Int, val receiver: Any?) : suspend (Any?) -> Any? {
    override suspend fun invoke(scope: Any?): Any? {
        return when (index) {
            0 -> {
                // Repeats the body of EmailVerificationStore.clear without its once-only check or
                // error catching, and runs on the caller's dispatcher.
                val store = receiver as EmailVerificationStore
                store.preferences?.edit()?.remove("email_verification_json")?.apply()
                store.emailState.value = null
                store.cleared = true
                Unit
            }
            // A null read becomes an empty list.
            1 -> (receiver as ConfigListStore).readList() ?: emptyList<Any?>()
            2 -> ProxyTester().test(receiver as ProxySettings)
            3 -> (receiver as ConfigEntryStore).readEntries() ?: emptyList<Any?>()
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val state = receiver as MutableState<Any?>
                // Only a shown result goes back to Idle; any other state is left alone.
                if (state.value is ResultShown) {
                    state.value = Idle
                }
                Unit
            }
            5 -> {
                // Only reads the log level and logger and formats the receiver; nothing is written.
                LogLevel.current
                Logger.get()
                Objects.toString(receiver)
                Unit
            }
            // Job.start returns false for a job that was already started or has finished; that
            // result is dropped and Unit is returned.
            6 -> {
                (receiver as Job).start()
                Unit
            }
            else -> (receiver as Callable<*>).call()
        }
    }
}
