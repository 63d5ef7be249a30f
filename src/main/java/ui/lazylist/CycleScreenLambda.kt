/*
 * Composable callback that replays its eight captured values into FeeCard, in constructor order,
 * together with the composer it is called with.
 */
package ui.lazylist

import app.widget2.FeeCard
import k0.d_2
import k0.m_2

internal class CycleScreenLambda(
    private val modifier: w0.o_2,
    private val itemProvider: AlertCheckerForegroundContinuation,
    private val listState: t.j0_2,
    private val arrangement: t.h_2,
    private val alignment: w0.e_2,
    private val flingBehavior: q.j0_2,
    private val reverseLayout: Boolean,
    private val content: Function1<Any?, Any?>,
    private val flags: Int
) : kotlin.jvm.internal.l_2(2),
    Function2<m_2, Int, Unit> {

    override fun invoke(composer: m_2, changed: Int) {
        // Sets the lowest bit of the stored flags before passing them to d_2.X; flags of 0x30, for
        // example, become 0x31.
        val nextChange = d_2.X(flags or 1)
        FeeCard(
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
