/*
 * Shows an amount as a large number followed by a small BTC unit label. The caller places it
 * inside its own row.
 */
package space.cairn.widget2

import space.cairn.widget.renderText
import space.cairn.widget.unitSuffix
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.layout.Spacer
import androidx.glance.layout.width
import androidx.glance.text.Text
import app.textstyle.rememberSecondaryChartStyle

class AmountRowContent(val amount: Double) {
    @Composable
    fun Content() {
        // The amount is formatted with English digit grouping and four decimals, whatever the
        // device locale, so 1234.5 renders as 1,234.5000.
        renderText(
                String.format(java.util.Locale.ENGLISH, "%,.4f", amount), 28,
                null, 0,
                unitSuffix("BTC", 11, 4),
                null, 44,
            )

        Spacer(GlanceModifier.width(4.dp))
        Text("BTC", style = rememberSecondaryChartStyle(11))

    }
}
