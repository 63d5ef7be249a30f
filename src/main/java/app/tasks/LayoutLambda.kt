/*
 * Each kind casts the three captures to different types. Kinds 0 and 2 and the fallback forward
 * the captures to one function with a fixed last argument. Kinds 1 and 5 may return early,
 * depending on the low bits of the second argument, and kind 1 builds a node inline. Kinds 3 and 4
 * read both arguments as numbers, and kind 4 keeps a running float total in its first capture.
 */
package app.tasks

import h0.u3_2

/** Two-argument lambda; [kind] selects which captured action runs. */
class LayoutLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : (Any?, Any?) -> Any? {

    // flags is not used
    constructor(first: Any?, second: Any?, content: ((Any?, Any?) -> Any?)?, flags: Int, kind: Int) :
        this(first, second, content, kind)

    @Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                val scope = p1 as k0.m_2
                val changed = (p2 as Number).toInt()
                // The bits in p2 are read but not forwarded; the last argument is always
                // k0.d_2.X(385), as in kind 2.
                TextComposables.stateContainer(first as w0.o_2?, second as e0.i0_2?, third as s0.a?, scope, k0.d_2.X(385))
                Unit
            }
            1 -> {
                val composer = p1 as k0.m_2
                // Only when the low two bits of p2 equal 2 (for example 6, since 6 and 3 is 2) and
                // y() returns true is M() called, and nothing below runs; for 1 or 3 it always
                // proceeds.
                if (((p2 as Number).toInt() and 3) == 2) {
                    val skipping = composer as k0.r_2
                    if (skipping.y()) {
                        skipping.M()
                        return Unit
                    }
                }
                // The chain starts from w0.l_2.a tagged "Container" and then gets a draw step,
                // DrawLambda kind 16, that reads the first capture through the named "value"
                // getter built next.
                val container = androidx.compose.ui.layout.a.c(w0.l_2.a, "Container")
                val rememberedLocation = i0.d0_2(
                    0, 0, k0.a1_2::class.java, first as k0.a1_2?, "value", "getValue()Ljava/lang/Object;"
                )
                val scope = second as t.i0_2?
                val defaultValue = u3_2.a_2
                val drawModifier = androidx.compose.ui.draw.a.c(container, DrawLambda(16, rememberedLocation, scope))
                val content = third as s0.a
                val measurePolicy = t.n_2.e(w0.b_2.a, true)
                val composerImpl = composer as k0.r_2
                // P is read before X() so that the check further down compares H() against the
                // value from before these steps.
                val hash = composerImpl.P
                val locals = composerImpl.n()
                val materialized = w0.a.c(composer, drawModifier)
                val factory = v1.i_2.b
                // From X() to q(true) the steps run in this fixed order; O chooses between passing
                // the factory to m and calling g0().
                composerImpl.X()
                if (composerImpl.O) {
                    composerImpl.m(factory)
                } else {
                    composerImpl.g0()
                }
                k0.d_2.U(measurePolicy, composer, v1.i_2.e)
                k0.d_2.U(locals, composer, v1.i_2.d)
                val setHash = v1.i_2.f
                // k0.n_2.u receives the hash only when O is true or H() differs from the hash read
                // earlier.
                if (composerImpl.O || composerImpl.H() != hash) {
                    k0.n_2.u(hash, composerImpl, hash, setHash)
                }
                k0.d_2.U(materialized, composer, v1.i_2.c)
                // The content is called with 0 rather than with the incoming bits.
                content.invoke(composer, 0)
                composerImpl.q(true)
                Unit
            }
            2 -> {
                val scope = p1 as k0.m_2
                val changed = (p2 as Number).toInt()
                h7.m_2.e(first as k4.k_2?, second as t0.e_2?, third as s0.a?, scope, k0.d_2.X(385))
                Unit
            }
            3 -> {
                // The second argument is only converted and discarded, yet a non-Number still
                // throws ClassCastException here.
                val dragAmount = (p1 as Number).toFloat()
                (p2 as Number).toFloat()
                // Launches a g0.u_2 through l7.d0_2.v on the first capture with flag 3, carrying
                // the float and the other two captures.
                l7.d0_2.v(first as l7.a0_2?, null, null, g0.u_2(dragAmount, second as n.n0_2?, third as k4.k_2?, null), 3)
                Unit
            }
            4 -> {
                val dragAmount = (p1 as Number).toFloat()
                (p2 as Number).toFloat()
                val totalDrag = first as kotlin.jvm.internal.t_2
                // This is the gap between the new value and the stored total; for example, p1 of
                // 10f with a stored 4f gives 6f.
                val prevDrag = dragAmount - totalDrag.a
                val draggableState = second as q.h1_2
                val density = third as q.f1_2
                val delta = draggableState.g(draggableState.c(prevDrag))
                val inner = density.a
                val consumed = draggableState.c(draggableState.f(q.h1_2.a(inner, inner.h, delta, 1)))
                // Whatever c(...) reports is added to the total, so with 6f fully reported the
                // total becomes 10f and a repeated 10f yields a gap of 0f.
                totalDrag.a += consumed
                Unit
            }
            5 -> {
                val composer = p1 as k0.m_2
                if (((p2 as Number).toInt() and 3) == 2) {
                    val skipping = composer as k0.r_2
                    if (skipping.y()) {
                        skipping.M()
                        return Unit
                    }
                }
                // Kind 5 passes a fixed 0 as the last argument, while the fallback below passes
                // k0.d_2.X(1) and never checks for skipping.
                w1.e1_2.a(first as w1.s_2?, second as w1.u0_2?, third as ((Any?, Any?) -> Any?)?, composer, 0)
                Unit
            }
            else -> {
                val scope = p1 as k0.m_2
                val changed = (p2 as Number).toInt()
                w1.e1_2.a(first as v1.e1_2?, second as w1.u0_2?, third as ((Any?, Any?) -> Any?)?, scope, k0.d_2.X(1))
                Unit
            }
        }
    }
}
