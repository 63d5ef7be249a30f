package app.flow

// Kind 1 of PasscodeLoader: two bring-into-view jobs of Compose (library code) that the minified
// build had merged into the Tor page's loader. Nothing in the app starts them; they wait here,
// out of the build, as they were recovered (README).

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PasscodeLoaderLibrary private constructor(private val kind: Int, private val state: Any?, private val session: Any?, private val result: Any?, private val onDone: Any?, private val param: Any?) {
    /**
     * Kind 1 never reads state, so it is passed as null.
     */
    public constructor(session: x.f_2, result: v1.y0_2, onDone: () -> Unit, param: a0.b3_2) :
        this(1, null, session, result, onDone, param)

    suspend fun run(scope: CoroutineScope): Any {
        if (kind != 0) {
            val target = session as x.f_2
            // Both jobs run in the caller's scope, but only the second Job is returned.
            scope.launch(block = m3.r_2(target, result as v1.y0_2, onDone as () -> Unit, null) as suspend CoroutineScope.() -> Unit)
            return scope.launch(block = w.g(target, param as a0.b3_2, null, 5) as suspend CoroutineScope.() -> Unit)
        }
        return Unit
    }
}
