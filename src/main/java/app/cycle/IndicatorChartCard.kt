/*
 * Draws a 240 dp tall, full-width box that shows the indicator chart through ChartPanel when it
 * has at least two points, and otherwise a caption picked from the ChartHost state. The class only
 * holds the values it was built with, and Content reads them on each composition.
 */
package app.cycle

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import app.fetch.result.ChartHost
import app.fetch.result.ChartUnavailable
import app.fetch.result.LoadingState


import app.cairn.util.CaptionText


import space.cairn.data.models.IndicatorChart


import app.chart.render.ChartPanel

class IndicatorChartCard(
    chart: IndicatorChart?,
    showLabels: Boolean,
    color: Color,
    animate: Boolean,
    chartState: ChartHost<IndicatorChart>,
) {
    @JvmField val chart: IndicatorChart? = chart
    @JvmField val showLabels: Boolean = showLabels
    val color: Color = color
    @JvmField val animate: Boolean = animate
    @JvmField val chartState: ChartHost<IndicatorChart> = chartState

    @Composable
    fun Content() {
            Box(Modifier.fillMaxWidth().height(240.dp)) {
            val chartPrice = chart
            // A null chart, or one with 0 or 1 points, falls through to the caption. A
            // single-point chart therefore shows the state text, not a line.
            if (chartPrice != null && chartPrice.points.size >= 2) {
                ChartPanel(chartPrice, showLabels, Modifier.fillMaxSize(), color, animate)
            } else {
                val chartHost = chartState
                // LoadingState is checked first, then ChartUnavailable. Any other host state,
                // including one that carries a chart with too few points, gets the "No chart"
                // caption.
                if (chartHost is LoadingState) {
                    CaptionText("Loading…")
                } else if (chartHost is ChartUnavailable) {
                    CaptionText("The chart didn't come back. It'll retry.")
                } else {
                    CaptionText("No chart for this indicator yet.")
                }
            }
            }
    }
}
