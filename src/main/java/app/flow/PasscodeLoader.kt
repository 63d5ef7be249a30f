package app.flow

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.settings.ProxySettings
import kotlinx.coroutines.CoroutineScope

// Kind 0 copies the stored settings into the edit states once. Kind 1 (two bring-into-view jobs of
// Compose that the minified build had merged in here) is library code and is left out (README).
public class PasscodeLoader private constructor(
    private val kind: Int,
    private val state: Any?,
    private val session: Any?,
    private val result: Any?,
    private val onDone: Any?,
    private val param: Any?
) {
    public constructor(
        state: MutableState<Any?>,
        session: State<*>,
        result: MutableState<Any?>,
        onDone: MutableState<Any?>,
        param: MutableState<Any?>
    ) : this(0, state, session, result, onDone, param)

    public suspend fun run(scope: CoroutineScope): Any {
        run {
            val settings = session as State<*>
            val initialized = state as MutableState<Any?>
            // The copy runs only while the flag is false, so a later run never overwrites values
            // already edited.
            if (!(initialized.value as Boolean)) {
                (result as MutableState<Any?>).value = (settings.value as ProxySettings).mode
                (onDone as MutableState<Any?>).value = (settings.value as ProxySettings).customHost
                (param as MutableState<Any?>).value = (settings.value as ProxySettings).customPort.toString()
                // The flag is set only after all three values are copied.
                initialized.value = true
            }
            // Kind 0 launches nothing and returns Unit.
            return Unit
        }
    }
}
