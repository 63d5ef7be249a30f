package app.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.layout.Alignment
import androidx.glance.layout.Row
import androidx.glance.layout.RowScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.width
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import app.textstyle.rememberMutedChartStyle
import app.textstyle.rememberQuaternaryChartStyle
import app.textstyle.rememberSecondaryChartStyle
import java.util.Locale
import space.cairn.widget.renderText
import space.cairn.widget.unitSuffix

// The rows of the next-block fee widget (FeeRatesContent). Fee rates keep one decimal.

private fun rate(value: Double?): String = value?.let { "%.1f".format(Locale.ENGLISH, it) } ?: "—"

/** The fastest rate as the headline figure, with its unit. */
@Composable
fun RowScope.HeadlineFeeRate(fastest: Double?) {
    renderText(rate(fastest), 30, null, 0, unitSuffix("sat/vB", 12, 6), null, 44)
    Spacer(GlanceModifier.width(6.dp))
    Text("sat/vB", style = rememberSecondaryChartStyle(12))
}

/** A smaller rate: its label on the left, the rate on the right. */
@Composable
fun FeeRow(label: String, value: Double?) {
    Row(GlanceModifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(label, GlanceModifier.defaultWeight(), rememberSecondaryChartStyle(12))
        Text(rate(value) + " sat/vB", style = rememberQuaternaryChartStyle(13), maxLines = 1)
    }
}

/** Small print under a figure. */
@Composable
fun widgetTextStyle(fontSize: Int): TextStyle = rememberMutedChartStyle(fontSize)
