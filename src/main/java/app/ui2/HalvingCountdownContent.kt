/*
 * Returns a column-scoped lambda for a Glance widget body, which draws the estimated days in large
 * text, the epoch progress bar and a blocks-remaining line. The HalvingCountdown may be null, and
 * then both text parts show a dash. The bar's fill comes only from the separate value argument.
 */
package app.ui2

import androidx.compose.runtime.Composable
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
import app.chart.ChartOptions
import app.metrics.HalvingCountdown
import app.textstyle.rememberSecondaryChartStyle
import java.util.Locale
import space.cairn.widget.LocalWidgetTheme
import space.cairn.widget.renderText
import space.cairn.widget.unitSuffix

/**
 * The halving countdown's body: the estimated days to the next halving, the share of the
 * 210,000-block epoch already mined ([value], 0 to 1) as a bar, and the blocks still to go.
 */
fun HalvingCountdownContent(content: HalvingCountdown?, value: Double, options: ChartOptions): @Composable ColumnScope.() -> Unit = {
    HalvingDays(content, value)
}

@Composable
private fun ColumnScope.HalvingDays(content: HalvingCountdown?, value: Double) {
                // A null countdown, or a null estimate, shows a dash in place of the number.
                val daysText = content?.estimatedDays?.toString() ?: "—"
                Row(verticalAlignment = Alignment.Bottom) {
                renderText(daysText, 36, null, 1, unitSuffix("days", 12, 4), null, 36)
                Spacer(GlanceModifier.width(4.dp))
                Text("days", style = rememberSecondaryChartStyle(12))
                }
                // The weighted spacer takes the column's spare height, which pushes the bar and
                // the blocks line to the bottom of the widget.
                Spacer(GlanceModifier.defaultWeight())
    val colors = LocalWidgetTheme.current.colors
    // The Double is narrowed to Float for Glance, and the bar uses the theme's accent colour on
    // its track colour.
    LinearProgressIndicator(value.toFloat(), GlanceModifier.fillMaxWidth().height(6.dp), ColorProvider(colors.accent), ColorProvider(colors.track))
    Spacer(GlanceModifier.height(4.dp))
    // Grouped with Locale.ENGLISH, so 12345 remaining blocks shows as "12,345 blocks to go".
    val left = content?.let { "%,d blocks to go".format(Locale.ENGLISH, it.blocksRemaining) } ?: "—"
    Text(left, style = rememberSecondaryChartStyle(11), maxLines = 1)
}
