/*
 * Draws a balance with the digits replaced by six bullet characters, tinted with the accent color
 * from the supplied WidgetColors. Kinds 0 and 1 are headline rows that differ only in text size,
 * and kind 2 is a label row. Any other kind builds a column that centers kind 1 between weighted
 * spacers, then adds a divider, the kind 2 row and a hint line. The scope is typed Any?, so each
 * branch that uses it casts it to the scope it needs.
 */
package space.cairn.widget2

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.layout.Alignment
import androidx.glance.background
import androidx.glance.layout.Box
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.RowScope
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.width
import androidx.glance.text.Text
import app.textstyle.rememberMutedChartStyle
import app.textstyle.rememberQuaternaryChartStyle
import app.textstyle.rememberSecondaryChartStyle
import space.cairn.widget.renderText
import space.cairn.widget.unitSuffix
import palette.WidgetColors

/**
 * Masked amount content; [kind] 0 and 1 are headline rows, 2 the label row, anything else the full column.
 */
class SecretRowContent(val secret: WidgetColors, val kind: Int) {
    /**
     * Kinds 0 and 1 ignore the scope. The as-casts in the other branches throw when the scope is
     * the null default or of the wrong type.
     */
    @Composable
    fun Content(scope: Any? = null) { val i = kind; return when (i) {
        0 -> {
            renderText(
                "\u2022\u2022\u2022\u2022\u2022\u2022", 28,
                secret.accent, 0,
                unitSuffix("BTC", 11, 4),
                null, 40,
            )
            Spacer(GlanceModifier.width(4.dp))
            Text("BTC", style = rememberSecondaryChartStyle(11))
            Unit
        }
        1 -> {
                    renderText(
                    "\u2022\u2022\u2022\u2022\u2022\u2022", 26,
                    secret.accent, 0,
                    unitSuffix("BTC", 11, 4),
                    null, 40,
                )
                Spacer(GlanceModifier.width(4.dp))
                Text("BTC", style = rememberSecondaryChartStyle(11))
                Unit
            }
        2 -> {
                val scope50 = scope as RowScope
                    val labelStyle = rememberSecondaryChartStyle(12)
                // Weighting the "value" label pushes the bullets to the row's end, because the
                // parent Row fills the width.
                Text("value", with(scope50) { GlanceModifier.defaultWeight() }, labelStyle)
                val secretStr = "\u2022\u2022\u2022\u2022\u2022\u2022"
                Text(secretStr, style = rememberQuaternaryChartStyle(13, secret.accent))
                Unit
            }
        else -> {
            val column = scope as ColumnScope
            Spacer(with(column) { GlanceModifier.defaultWeight() })
            Row(verticalAlignment = Alignment.Bottom) {
                    SecretRowContent(secret, 1).Content()
            }
            Spacer(with(column) { GlanceModifier.defaultWeight() })
            // A full-width Box 1 dp high, painted with the divider color, draws the separator
            // line.
            Box(GlanceModifier.fillMaxWidth().height(1.dp).background(secret.divider)) {}
            Spacer(GlanceModifier.height(8.dp))
            Row(GlanceModifier.fillMaxWidth()) {
                    SecretRowContent(secret, 2).Content(this)
            }
            Spacer(GlanceModifier.height(4.dp))
            Text("tap to reveal", style = rememberMutedChartStyle(10))
            Unit
        }
    }}
}
