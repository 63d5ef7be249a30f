package app.cycle

import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.c_2

import app.fetch.result.ChartHost
import app.fetch.result.ChartUnavailable
import app.fetch.result.LoadingState

import k0.l1_2
import k0.m_2
import k0.r_2

import app.cairn.util.CaptionText

import m6.z_2

import space.cairn.data.models.IndicatorChart

import t1.f0

import app.chart.render.ChartPanel

class IndicatorChartCard(
    chart: IndicatorChart?,
    showLabels: Boolean,
    color: Long,
    animate: Boolean,
    chartState: ChartHost,
) : z6.f_2 {
    @JvmField val chart: IndicatorChart? = chart
    @JvmField val showLabels: Boolean = showLabels
    @JvmField val color: Long = color
    @JvmField val animate: Boolean = animate
    @JvmField val chartState: ChartHost = chartState

    /**
     * The body runs unless p3 masked with 17 equals 16 and y() returns true; in that case only
     * p2.M() runs.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        val composer = p2 as m_2
        if (((p3 as Number).toInt() and 17) != 16 || !((p2 as r_2).y())) {
            // The box has a fixed height of 240 and holds either the panel or exactly one caption.
            val height = c_2.b(c_2.a, 240f)
            val rememberBoxMeasurePolicy: f0 = t.n_2.e(w0.b_2.a, false)
            val composerImpl = composer as r_2
            val currentCompositeKeyHash = composerImpl.P
            val currentCompositionLocalMap: l1_2 = composerImpl.n()
            val modifierMaterializeOf = w0.a.c(composer, height)
            val function0 = v1.i_2.b
            composerImpl.X()
            if (composerImpl.O) {
                composerImpl.m(function0)
            } else {
                composerImpl.g0()
            }
            k0.d_2.U(rememberBoxMeasurePolicy, composer, v1.i_2.e)
            k0.d_2.U(currentCompositionLocalMap, composer, v1.i_2.d)
            val function2 = v1.i_2.f
            if (composerImpl.O || !((composerImpl.H() == currentCompositeKeyHash == true))) {
                k0.n_2.u(currentCompositeKeyHash, composerImpl, currentCompositeKeyHash, function2)
            }
            k0.d_2.U(modifierMaterializeOf, composer, v1.i_2.c)
            val chartPrice = chart
            // Drawing needs at least two points. A null chart or one with 0 or 1 points falls
            // through to the captions.
            if (chartPrice != null && chartPrice.points.size >= 2) {
                // Each branch sits between T with its own key and q(false). A new branch needs the
                // same pairing and a key not used here.
                composerImpl.T(-25494902)
                val fill: FillElement = c_2.c
                ChartPanel(chartPrice, showLabels, fill, color, animate, composer, 384)
                composerImpl.q(false)
            } else {
                // Without a drawable chart, the host picks the caption. LoadingState and
                // ChartUnavailable have their own text, and any other host gets the empty message.
                val chartHost = chartState
                if (chartHost is LoadingState) {
                    composerImpl.T(276291240)
                    CaptionText("Loading…", composer, 54)
                    composerImpl.q(false)
                } else if (chartHost is ChartUnavailable) {
                    composerImpl.T(276293608)
                    CaptionText("The chart didn't come back. It'll retry.", composer, 54)
                    composerImpl.q(false)
                } else {
                    composerImpl.T(276296128)
                    CaptionText("No chart for this indicator yet.", composer, 54)
                    composerImpl.q(false)
                }
            }
            composerImpl.q(true)
        } else {
            p2.M()
        }
        return z_2.a
    }
}
