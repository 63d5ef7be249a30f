/*
 * d0 reads a value into ref through v1.f_2.q; only while p is true does it call b() on the held n,
 * a() on the new value, and keep that value. y0 calls b() and clears n.
 */
package o

import app.tasks.n_2

import kotlin.jvm.internal.Ref

class a0_2 : w0.n_2(), v1.k_2, v1.a1_2 {
    var n: v.z_2? = null
    var p: Boolean = false

    override fun d0() {
        val ref = Ref.ObjectRef<v.z_2?>()
        v1.f_2.q(this, n_2(18, ref, this))
        val current = ref.element
        if (p) {
            n?.b()
            current?.a()
            n = current
        }
    }

    override fun t0(): Boolean = false

    override fun y0() {
        n?.b()
        n = null
    }
}
