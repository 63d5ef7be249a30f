/*
 * Measure-step callback: the caller supplies an untyped width, height and placement block, and the
 * stored dx, dy and packed constraints supply the rest. The answer is whatever state.b.C returns.
 */
package ui.lazylist

import b7.a

// Adds the extra width and height to the measured size, constrains it, then lays out
internal class LazyGridMeasureLambda(
    private val state: v.x_2,
    private val constraints: Long,
    private val dx: Int,
    private val dy: Int,
    private val which: Int
) : kotlin.jvm.internal.l_2(3),
    Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(width: Any?, height: Any?, placement: Any?): Any? {
        when (which) {
            0 -> {
                // Width and height must be Numbers or the cast throws. toInt drops any fraction,
                // so a width of 100.9 with dx 16 becomes 116.
                val paddedWidth =
                    (width as Number).toInt() + dx
                val paddedHeight =
                    (height as Number).toInt() + dy
                val constraints = this.constraints
                // Width goes through a.t and height through a.s, both against the same constraints
                // value captured at construction.
                val constrainedWidth = a.t(
                    paddedWidth,
                    constraints
                )
                // placement is cast only to Function1, so its parameter and return types are not
                // checked here; a value that is not a function throws.
                return state.b.C(
                    constrainedWidth,
                    a.s(
                        paddedHeight,
                        constraints
                    ),
                    n6.v_2.a,
                    placement as Function1<Any?, Unit>
                )
            }
            else -> {
                val paddedWidth =
                    (width as Number).toInt() + dx
                val paddedHeight =
                    (height as Number).toInt() + dy
                val constraints = this.constraints
                val constrainedWidth = a.t(
                    paddedWidth,
                    constraints
                )
                return state.b.C(
                    constrainedWidth,
                    a.s(
                        paddedHeight,
                        constraints
                    ),
                    n6.v_2.a,
                    placement as Function1<Any?, Unit>
                )
            }
        }
    }
}
