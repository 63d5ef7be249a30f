package app.alerts

import app.tasks.y0_2
import androidx.lifecycle.s0_2
import androidx.lifecycle.z0_2
import app.store.Store
import java.time.Clock
import l7.d0_2
import app.flow2.k0_2
import app.flow2.x0_2

class TimerViewModel(
    @JvmField val store: Store,
    @JvmField val clock: Clock,
) : z0_2() {
    /**
     * Both state holders start as null; properties declared above init are initialised before it
     * runs.
     */
    @JvmField val timerState: x0_2<Any?> = o7.k_2.c<Any?>(null)
    @JvmField val timer: k0_2<Any?> = k0_2(timerState)

    @JvmField val resultState: x0_2<Any?> = o7.k_2.c<Any?>(null)
    @JvmField val result: k0_2<Any?> = k0_2(resultState)

    @JvmField var lastSeen: Long? = null

    /**
     * Runs once for each instance, at construction, after timerState and resultState already
     * exist.
     */
    init {
        d0_2.v(s0_2.i(this), null, null, y0_2(2, this, null), 3)
    }

    private companion object
}
