package androidx.lifecycle

import java.io.Closeable

/**
 * Registers the provider of [b] under key [a] and stays attached until the observed
 * lifecycle is destroyed.
 */
class q0_2(val a: String, val b: p0_2) :
    t_2,
    Closeable {

    var c = false

    override fun close() = Unit

    fun i(lifecycle: x_2, registry: q4.e_2) {
        // Attaching a second time throws IllegalStateException until ON_DESTROY clears the flag.
        check(!c) { "Already attached to lifecycleOwner" }
        c = true
        lifecycle.a(this)
        registry.c(a, b.e)
    }

    override fun onStateChanged(
        source: v_2,
        event: n_2
    ) {
        // Detaching on ON_DESTROY lets the same instance be attached again.
        if (event == n_2.ON_DESTROY) {
            c = false
            source.f().f(this)
        }
    }
}
