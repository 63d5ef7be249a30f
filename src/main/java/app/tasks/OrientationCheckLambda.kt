/*
 * Singleton two-argument lambda built with arity 2. The first argument is only cast to t0.d_2. The
 * second supplies the offset h() value and the vertical test passed to n6.n_2.e0, whose result is
 * returned.
 */
package app.tasks

/** Turns a [TextScrollState] into its offset and whether its orientation is vertical. */
class OrientationCheckLambda(arity: Int) : kotlin.jvm.internal.Lambda<Any?>(arity), (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return run {
            p1 as t0.d_2?
            val composeState = p2 as TextScrollState
            val offset = composeState.offset.h()
            val latestStateValue = composeState.orientation.value
            n6.n_2.e0(offset, latestStateValue as q.l0_2 == q.l0_2.Vertical)
        }
    }

    companion object {
        @JvmField
        val INSTANCE = OrientationCheckLambda(2)
    }
}
