package app.charts

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chart.render.Sparkline
import app.chart.render.signalColor
import app.metrics.IndicatorReading
import app.metrics.OnChainIndicator
import space.cairn.data.models.IndicatorChart

/** The small line of an indicator card: the chart's values in the colour of the reading's signal. */
@Composable
fun IndicatorSparkline(chart: IndicatorChart, indicator: OnChainIndicator, reading: IndicatorReading) {
    Sparkline(
        points = chart.points.map { it.value },
        stroke = signalColor(reading.state),
        modifier = Modifier.width(72.dp).height(28.dp),
        showArea = false,
    )
}
