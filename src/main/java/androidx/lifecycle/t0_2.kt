package androidx.lifecycle

/**
 * Returns [b] itself, or for kind 0 the value that [s0_2.h] derives from it.
 */
class t0_2(val b: Any?, val a: Int) : () -> Any? {

    /**
     * Any kind other than 0 returns b unchanged.
     */
    override fun invoke(): Any? = when (a) {
        0 -> s0_2.h(b as g1_2)
        else -> b
    }
}
