/*
 * Maps two arguments to a result chosen by `selector`. Most branches call a screen composable with
 * the first argument cast to `k0.m_2` and a value from `k0.d_2.X`, and ignore the second argument.
 * The remaining branches combine coroutine contexts, compare values, or fold a count over
 * elements, so the result type depends on the selector. Arguments are cast without checks, so a
 * mismatched type throws.
 */
package app.functions

import alerts.AlertEditor
import alerts.AlertList
import alerts.AlertsScreen
import app.fetch.result.ChartWithTime
import cycle.CycleGauge
import cycle.CycleLegend
import cycle.CycleScreen
import cycle.CycleSummary
import kotlin.coroutines.CoroutineContext
import l7.u1_2
import app.metrics.NumericPayload
import overview.OverviewHeader
import overview.OverviewScreen
import proxy.ProxyScreen
import q7.u_2
import space.cairn.data.sources.onchain.OnchainSourcesScreen
import stack.StackScreen
import widgets.WidgetList
import widgets.WidgetsScreen

/**
 * @property selector picks which of the merged two-argument lambda bodies runs.
 */
class Function2Dispatch(
    val selector: Int,
) : Function2<Any?, Any?, Any?> {
    // The first argument is ignored; only the selector is stored.
    constructor(ignored: Int, selector: Int) : this(selector)

    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? =
        when (selector) {
            // Screen branches pass 1 to `k0.d_2.X`, except selectors 4 and 9, which pass 7;
            // selectors 2 and 3 both call `StackScreen`.
            0 -> OverviewScreen(p1 as k0.m_2, k0.d_2.X(1))

            1 -> CycleScreen(p1 as k0.m_2, k0.d_2.X(1))

            2 -> StackScreen(p1 as k0.m_2, k0.d_2.X(1))

            3 -> StackScreen(p1 as k0.m_2, k0.d_2.X(1))

            4 -> ProxyScreen(p1 as k0.m_2, k0.d_2.X(7))

            5 -> CycleSummary(p1 as k0.m_2, k0.d_2.X(1))

            6 -> CycleGauge(p1 as k0.m_2, k0.d_2.X(1))

            7 -> CycleLegend(p1 as k0.m_2, k0.d_2.X(1))

            8 -> OverviewHeader(p1 as k0.m_2, k0.d_2.X(1))

            9 -> AlertsScreen(p1 as k0.m_2, k0.d_2.X(7))

            10 -> AlertList(p1 as k0.m_2, k0.d_2.X(1))

            11 -> AlertEditor(p1 as k0.m_2, k0.d_2.X(1))

            12 -> p1 as Boolean

            // `CoroutineContext.plus` replaces any element with the same key, so adding an element
            // whose key is already present swaps it in rather than adding a second one.
            13 -> (p1 as CoroutineContext).plus(p2 as CoroutineContext.Element)

            14 -> (p1 as CoroutineContext).plus(p2 as CoroutineContext.Element)

            // Uses `equals`, so two distinct but equal objects compare true.
            15 -> p1 == p2

            16 -> (p1 as Int) + 1

            17 -> {
                // Counts `u1_2` elements: for a `u1_2` element, a non-Int accumulator counts as 1,
                // 0 returns the element itself, and other counts go up by one. For example, 2
                // gives 3 and a non-Int accumulator gives 2; any other element leaves the
                // accumulator unchanged.
                if (p2 is u1_2) {
                    val count = (p1 as? Int) ?: 1
                    if (count == 0) {
                        p2
                    } else {
                        count + 1
                    }
                } else {
                    p1
                }
            }

            // Keeps the first `u1_2`: a non-null first argument wins, otherwise the second if it
            // is a `u1_2`, else null.
            18 -> (p1 as u1_2?) ?: (p2 as? u1_2)

            19 -> p1 as u_2

            20 -> {
                // Two chart points are equal only when both value and delta match; either value
                // failing the cast to `NumericPayload` throws.
                val previous = (p1 as ChartWithTime).value as NumericPayload
                val current = (p2 as ChartWithTime).value as NumericPayload
                previous.value == current.value && previous.delta == current.delta
            }

            21 -> OnchainSourcesScreen(p1 as k0.m_2, k0.d_2.X(1))

            22 -> WidgetsScreen(p1 as k0.m_2, k0.d_2.X(1))

            else -> WidgetList(p1 as k0.m_2, k0.d_2.X(1))
        }
}
