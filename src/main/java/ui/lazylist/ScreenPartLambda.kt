/*
 * Composable callback that replays the eleven values captured at construction, in constructor
 * order, into OnChainUtils.RenderScrollableChart. It passes them with the composer it is given and
 * three flag arguments.
 */
package ui.lazylist

import k0.d_2
import k0.m_2
import space.cairn.data.sources.onchain.OnChainUtils

internal class ScreenPartLambda(
    private val modifier: w0.o_2,
    private val itemProvider: AlertCheckerForegroundContinuation,
    private val listState: t.i0_2,
    private val enabled: Boolean,
    private val arrangement: q.j0_2,
    private val reverseLayout: Boolean,
    private val alignment: w0.e_2,
    private val flingBehavior: t.h_2,
    private val verticalAlignment: w0.f_2,
    private val spacing: t.f_2,
    private val content: Function1<Any?, Any?>,
    private val flagsA: Int,
    private val flagsB: Int,
    private val flagsC: Int
) : kotlin.jvm.internal.l_2(2),
    Function2<m_2, Int, Unit> {
    override fun invoke(composer: m_2, changed: Int) {
        // The first flag gets its lowest bit set before d_2.X, the second goes through d_2.X
        // unchanged, and the third is passed as stored; flagsA of 4, for example, becomes 5.
        val nextChange = d_2.X(flagsA or 1)
        OnChainUtils.RenderScrollableChart(
            modifier,
            itemProvider,
            listState,
            enabled,
            arrangement,
            reverseLayout,
            alignment,
            flingBehavior,
            verticalAlignment,
            spacing,
            content,
            composer,
            nextChange,
            d_2.X(flagsB),
            this.flagsC
        )
    }
}
