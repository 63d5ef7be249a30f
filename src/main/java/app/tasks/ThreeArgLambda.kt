/*
 * The private constructor takes kind directly, and each public constructor fixes one kind and
 * places its arguments into primary, enabled and secondary. Kinds 0 and 2 return the result of an
 * androidx.compose.foundation call that starts from w0.l_2.a. Kinds 1 and 3 return Unit. In kinds
 * 0 and 2, each T(...) call is matched by a q(false) before the branch ends.
 */
package app.tasks

import h0.d5_2
import h0.q4_2
import h0.v4_2

/** Three-argument lambda; [kind] selects which captured action runs. */
class ThreeArgLambda private constructor(
    val kind: Int,
    val primary: Any?,
    val enabled: Boolean,
    val secondary: Any?,
) : (Any?, Any?, Any?) -> Any? {

    constructor(label: LabelLambda?, enabled: Boolean, onClick: (() -> Any?)?) : this(3, label, enabled, onClick)
    constructor(scrollState: TextScrollState?, enabled: Boolean, interactionSource: s.j_2?) :
        this(0, scrollState, enabled, interactionSource)
    /**
     * interactionSource comes first among the arguments but is stored in secondary, with state in
     * primary, which is the order kind 1 reads them in.
     */
    constructor(interactionSource: s.j_2?, state: q4_2?, enabled: Boolean) : this(1, state, enabled, interactionSource)
    constructor(enabled: Boolean, label: String?, onClick: (() -> Any?)?) : this(2, label, enabled, onClick)

    @Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (kind) {
        0 -> {
            run {
                p1 as w0.o_2?
                val composer = p2 as k0.m_2
                (p3 as Number).toInt()
                val scrollState = primary as TextScrollState
                val composerImpl = composer as k0.r_2
                // Matched by the q(false) at the end of this branch.
                composerImpl.T(805428266)
                val isRtl = composerImpl.l(w1.e1_2.l) == q2.k_2.Rtl
                // False only for a non-vertical orientation under Rtl; a vertical orientation, or
                // any direction other than Rtl, gives true.
                val reverseDirection = scrollState.orientation.value as q.l0_2 == q.l0_2.Vertical || !isRtl
                val stateChanged = composerImpl.g(scrollState)
                var deltaLambda = composerImpl.H()
                val empty = k0.l_2.a
                // A new ScrollDeltaLambda, kind 2, is stored with d0 when g reports the scroll
                // state changed or the slot holds the empty marker k0.l_2.a; otherwise the stored
                // one is reused.
                if (stateChanged || deltaLambda == empty) {
                    deltaLambda = ScrollDeltaLambda(scrollState, 2)
                    composerImpl.d0(deltaLambda)
                }
                val deltaState = k0.d_2.Q(deltaLambda as (Any?) -> Any?, composerImpl)
                var remembered = composerImpl.H()
                // This slot is checked only against the empty marker, so the q.m_2 around
                // StateDeltaLambda is created once and then kept.
                if (remembered == empty) {
                    val created = q.m_2(StateDeltaLambda(deltaState, 3))
                    composerImpl.d0(created)
                    remembered = created
                }
                val scrollableState = remembered as q.b1_2
                // `or` rather than `||` makes g run on both objects on every call.
                val changed = composerImpl.g(scrollableState) or composerImpl.g(scrollState)
                var scrollable = composerImpl.H()
                if (changed || scrollable == empty) {
                    scrollable = TextScrollable(scrollableState, scrollState)
                    composerImpl.d0(scrollable)
                }
                val textScrollable = scrollable as TextScrollable
                val orientation = scrollState.orientation.value as q.l0_2
                // For example, enabled true with maxValue 0f gives false, so scrolling stays off
                // while there is nothing to scroll.
                val scrollEnabled = enabled && scrollState.maxValue.h() != 0.0f
                val interactionSource = secondary as s.j_2?
                val result = androidx.compose.foundation.gestures.a.b(
                    w0.l_2.a, textScrollable, orientation, null, scrollEnabled, reverseDirection, null,
                    interactionSource, null
                )
                composerImpl.q(false)
                result
            }
        }
        1 -> {
            run {
                p1 as d5_2?
                val content = p2 as k0.m_2
                (p3 as Number).toInt()
                // p1 and p3 are only cast; the k0.m_2 value goes sixth, with null, 0L and 196608
                // fixed.
                v4_2.a_2.a(secondary as s.j_2?, null, primary as q4_2?, enabled, 0L, content, 196608)
                Unit
            }
        }
        2 -> {
            run {
                p1 as w0.o_2?
                val composer = p2 as k0.m_2
                (p3 as Number).toInt()
                val restartScope2 = composer as k0.r_2
                restartScope2.T(-756081143)
                val indication = restartScope2.l(androidx.compose.foundation.d_2.a_2) as o.k0_2?
                val interactionSource: s.j_2?
                if (indication is o.p0_2) {
                    // Each inner T is matched by its own q(false), leaving the outer T(-756081143)
                    // for the q(false) after the call below.
                    restartScope2.T(617140216)
                    restartScope2.q(false)
                    interactionSource = null
                } else {
                    restartScope2.T(617248189)
                    var remembered = restartScope2.H()
                    if (remembered == k0.l_2.a) {
                        remembered = s.j_2()
                        restartScope2.d0(remembered)
                    }
                    interactionSource = remembered as s.j_2
                    restartScope2.q(false)
                }
                val label = primary as String?
                val onClick = secondary as (() -> Any?)?
                val result = androidx.compose.foundation.a.c(
                    w0.l_2.a, interactionSource, indication, enabled, label, null, onClick
                )
                restartScope2.q(false)
                result
            }
        }
        else -> {
            run {
                val scope = p1 as p.a?
                val composer = p2 as k0.m_2
                var changed = (p3 as Number).toInt()
                // When bits 1 and 2 of changed (mask 6) are clear, 4 is added if g(scope) is true
                // and 2 otherwise; for example, 0 becomes 4.
                if ((changed and 6) == 0) {
                    changed = changed or if ((composer as k0.r_2).g(scope)) 4 else 2
                }
                // M() replaces the body only when changed and 0x13 equals 18 and y() is true; 18
                // passes the mask test and 19 does not.
                if ((changed and 0x13) == 18 && (composer as k0.r_2).y()) {
                    (composer as k0.r_2).M()
                } else {
                    // primary is called as a LabelLambda with 0 and must yield a String; a
                    // whitespace-only result throws before p.m_2.b is reached.
                    val label = (primary as LabelLambda).invoke(composer, 0) as String
                    if (label.isBlank()) {
                        throw IllegalStateException("Label must not be blank")
                    }
                    // The shift and mask move bits 1 to 3 of changed to bits 7 to 9; for example,
                    // 4 becomes 256.
                    p.m_2.b(label, enabled, scope, secondary as (() -> Any?)?, composer, changed shl 6 and 0x380)
                }
                Unit
            }
        }
    }
}
