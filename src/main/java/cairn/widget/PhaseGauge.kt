/*
 * Draws the cycle gauge in a widget column: the score over a fixed "/ 100", the phase label in the
 * phase colour, then a bar at the bottom labelled by the first and last phase names. A null
 * holder, composite, phase or score falls back to "—" or an empty bar.
 */
package cairn.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.appwidget.LinearProgressIndicator
import androidx.glance.layout.Alignment
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.width
import androidx.glance.text.Text
import androidx.glance.unit.ColorProvider
import app.metrics.CycleStateHolder
import app.textstyle.rememberQuaternaryChartStyle
import app.textstyle.rememberSecondaryChartStyle
import palette.WidgetColors
import space.cairn.widget.renderText
import space.cairn.widget.unitSuffix

/** The cycle score out of 100 in its phase's [color], the phase's name and the score as a bar from the first phase to the last. */
@Composable
fun ColumnScope.PhaseGauge(data: CycleStateHolder?, color: Color, score: Int?, colors: WidgetColors) {
    Row(verticalAlignment = Alignment.Bottom) {
        // A null score shows "—" instead of a number.
        renderText(score?.toString() ?: "—", 36, color, 0, unitSuffix("/ 100", 12, 4), null, 40)
        Spacer(GlanceModifier.width(4.dp))
        Text("/ 100", style = rememberSecondaryChartStyle(12))
    }
    // Any null along data, composite or phase gives "—".
    Text(data?.composite?.phase?.label ?: "—", style = rememberQuaternaryChartStyle(13, color), maxLines = 1)
    // The weighted spacer pushes the bar and its end labels to the bottom of the column.
    Spacer(GlanceModifier.defaultWeight())
    // The score maps onto 0..1, so 65 fills 0.65 of the bar and a null score leaves it empty.
    LinearProgressIndicator(
        (score ?: 0) / 100f, GlanceModifier.fillMaxWidth().height(6.dp), ColorProvider(color), ColorProvider(colors.track),
    )
    Spacer(GlanceModifier.height(4.dp))
    Row(GlanceModifier.fillMaxWidth()) {
        // The weighted first name takes the spare width, which pushes the last name to the right
        // edge.
        Text(firstPhaseName, GlanceModifier.defaultWeight(), rememberSecondaryChartStyle(10))
        Text(lastPhaseName, style = rememberSecondaryChartStyle(10))
    }
}
