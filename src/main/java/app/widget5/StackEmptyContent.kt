/*
 * Glance placeholder made of two lines of text: a 14-size heading over a smaller size-10 secondary
 * line, with a thin spacer between them.
 */
package app.widget5

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.layout.Spacer
import androidx.glance.layout.padding
import androidx.glance.text.Text
import app.textstyle.rememberQuaternaryChartStyle
import app.textstyle.rememberSecondaryChartStyle

internal object StackEmptyContent {
    @Composable
    fun Content() {
        Text("No stack yet", style = rememberQuaternaryChartStyle(fontSize = 14))
        // Padding of 2.dp above and below gives a gap of about 4.dp.
        Spacer(GlanceModifier.padding(vertical = 2.dp))
        Text("The cairn is just stones until you start", style = rememberSecondaryChartStyle(10))
    }
}
