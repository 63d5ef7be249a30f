/*
 * Kind 0 reacts to an IME action and always returns true. Kind 1 launches coroutines on the
 * captured scope with l7.d0_2.v to move a sheet state. Kind 2 and any other kind hand the
 * remaining three captures to one method on the first capture.
 */
package app.tasks

import h0.o4_2
import h0.p4_2

/** Parameterless callback; [kind] selects which captured action runs. */
class StateActionLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int,
) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        0 -> {
            run {
                // second.a(b1.i_2.e) runs only when consumed() on the first capture returns false.
                if (!(first as ImeActionHandler).consumed())
                    (second as b1.p_2).a(b1.i_2.e)
                val imeAction = (third as k2.m_2).d
                // For any action code other than 7 or 8, Unit is sent to e on the result of i(),
                // and the send is skipped when i() returns null.
                if (imeAction != 7 && imeAction != 8) {
                    val events = (fourth as c0.d_2).i()
                    if (events != null) (events as o7.o0_2).e(Unit)
                }
                true
            }
        }
        1 -> {
            run {
                val scope = second as q7.c_2
                val sheetState = first as o4_2
                // Only when the current value is Expanded and the anchors contain
                // PartiallyExpanded are the two coroutines launched, followed by an early return;
                // otherwise one h0.j2_2 with flag 1 is launched, and the fourth capture is wrapped
                // in e0.m0_2 and passed to C on the launch result.
                if ((sheetState.b.g as k0.h1_2).value as p4_2 == p4_2.Expanded) {
                    val anchors = sheetState.b.h()
                    val partiallyExpanded = p4_2.PartiallyExpanded
                    if (anchors.a.containsKey(partiallyExpanded)) {
                        l7.d0_2.v(scope, null, null, h0.c2_2(third as n.c_2?, null, 1), 3)
                        l7.d0_2.v(scope, null, null, h0.j2_2(sheetState, null, 0), 3)
                        return@run Unit
                    }
                }
                l7.d0_2.v(scope, null, null, h0.j2_2(sheetState, null, 1), 3)
                    .C(e0.m0_2(fourth as (() -> Any?)?, 1))
                Unit
            }
        }
        2 -> {
            run {
                (first as h0.i2_2).d(second as (() -> Any?)?, third as h0.v2_2?, fourth as q2.k_2?)
                Unit
            }
        }
        else -> {
            run {
                (first as t2.p_2).g(second as (() -> Any?)?, third as t2.o_2?, fourth as q2.k_2?)
                Unit
            }
        }
    }
}
