/*
 * Passes a fixed label string to r5_2.b through a three-argument function, with lambdaId choosing
 * between two fixed argument sets. Ids 0 and 1 pass j2.t_2.f and their own pair of integer
 * arguments, and every other id passes null with a second pair. In both branches the bits of p3
 * and a call to y() on p2 decide whether to call r5_2.b or to call M() on p2 instead.
 */
package app.flow

import h0.r5_2

import k0.m_2
import k0.r_2

class LabelledButtonSlot(
    val label: String,
    val lambdaId: Int,
) : Function3<Any, Any, Any, Unit> {

    override fun invoke(p1: Any, p2: Any, p3: Any) = when (lambdaId) {
        0, 1 -> {
            // The mask 0x11 keeps bits 0 and 4, and y() is consulted only when the result is
            // exactly 16 (p3 = 16 or 18). Because || short-circuits, p3 = 17 or 0 goes straight to
            // r5_2.b without calling y().
            if (p3 as Int and 0x11 != 16 || !(p2 as r_2).y()) {
                r5_2.b(
                    label,
                    null,
                    0L,
                    0L,
                    j2.t_2.f,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    p2 as m_2,
                    196608,
                    0,
                    131038,
                )
            } else {
                (p2 as r_2).M()
            }
        }
        else -> {
            // This is the same test as for ids 0 and 1.
            if (p3 as Int and 0x11 != 16 || !(p2 as r_2).y()) {
                r5_2.b(
                    label,
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    p2 as m_2,
                    0,
                    0,
                    131070,
                )
            } else {
                (p2 as r_2).M()
            }
        }
    }
}
