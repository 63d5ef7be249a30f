/*
 * Composable callback, taking a composer and a changed flag, that replays the eight values
 * captured at construction into FeeRow, in constructor order, followed by the composer it is
 * given.
 */
package ui.lazylist

import app.widget2.FeeRow
import k0.d_2
import k0.m_2

internal class CycleScreenAltLambda(
    private val modifier: w0.o_2,
    private val itemProvider: AlertCheckerForegroundContinuation,
    private val listState: t.i0_2,
    private val arrangement: t.f_2,
    private val alignment: w0.f_2,
    private val flingBehavior: q.j0_2,
    private val reverseLayout: Boolean,
    private val content: Function1<Any?, Any?>,
    flags: Int
) : kotlin.jvm.internal.l_2(2),
    Function2<m_2, Int, Unit> {

    /**
     * The captured values never change, so every call hands FeeRow the same arguments apart from
     * the composer.
     */
    override fun invoke(composer: m_2, changed: Int) {
        val nextChange = d_2.X(24577)
        FeeRow(
            modifier,
            itemProvider,
            listState,
            arrangement,
            alignment,
            flingBehavior,
            reverseLayout,
            content,
            composer,
            nextChange
        )
    }
}
