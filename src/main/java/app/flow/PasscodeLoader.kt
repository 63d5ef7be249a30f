package app.flow

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.settings.ProxySettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Kind 0 copies the stored settings into the edit states once; kind 1 starts two jobs in the given scope.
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
        session: MutableState<Any?>,
        result: MutableState<Any?>,
        onDone: MutableState<Any?>,
        param: MutableState<Any?>
    ) : this(0, state, session, result, onDone, param)

    /**
     * Kind 1 never reads state, so it is passed as null.
     */
    public constructor(session: x.f_2, result: v1.y0_2, onDone: () -> Unit, param: a0.b3_2) :
        this(1, null, session, result, onDone, param)

    public suspend fun run(scope: CoroutineScope): Any {
        if (kind != 0) {
            val target = session as x.f_2
            // Both jobs run in the caller's scope, but only the second Job is returned.
            scope.launch(block = m3.r_2(target, result as v1.y0_2, onDone as () -> Unit, null) as suspend CoroutineScope.() -> Unit)
            return scope.launch(block = w.g(target, param as a0.b3_2, null, 5) as suspend CoroutineScope.() -> Unit)
        } else {
            val settings = session as State<*>
            val initialized = state as MutableState<Any?>
            // The copy runs only while the flag is false, so a later run never overwrites values
            // already edited.
            if (!(initialized.value as Boolean)) {
                (result as MutableState<Any?>).value = (settings.value as ProxySettings).type
                (onDone as MutableState<Any?>).value = (settings.value as ProxySettings).host
                (param as MutableState<Any?>).value = (settings.value as ProxySettings).port.toString()
                // The flag is set only after all three values are copied.
                initialized.value = true
            }
            // Kind 0 launches nothing and returns Unit.
            return Unit
        }
    }
}
