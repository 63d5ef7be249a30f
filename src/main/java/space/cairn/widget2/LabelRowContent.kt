/*
 * Draws a title and a one-line value into the caller's layout scope, with the kind number choosing
 * the text sizes and the gap between them. NodeInfoContent and SecretRowContent-style callers pass
 * a Row's scope so the title's weight can push the value to the far end.
 */
package space.cairn.widget2

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.layout.RowScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.height
import androidx.glance.layout.width
import androidx.glance.text.Text
import app.textstyle.rememberQuaternaryChartStyle
import app.textstyle.rememberSecondaryChartStyle

/**
 * Label/value content; [kind] selects the layout variant (rows for all kinds but 3, which is a column).
 */
class LabelRowContent(val title: String, val kind: Int, val subtitle: String) {
    /**
     * Every branch except 3 gives the title defaultWeight, so the title takes the Row's leftover
     * width. In the fillMaxWidth rows built by NodeInfoContent, this places the value at the right
     * edge.
     */
    @Composable
    fun Content(scope: RowScope) { val i = kind; return when (i) {
        0 -> {
            val labelStyle = rememberSecondaryChartStyle(12)
            Text(title, with(scope) { GlanceModifier.defaultWeight() }, labelStyle)
            Text(subtitle, style = rememberQuaternaryChartStyle(14), maxLines = 1)
            Unit
        }
        1 -> {
            val labelStyle = rememberSecondaryChartStyle(12)
            Text(title, with(scope) { GlanceModifier.defaultWeight() }, labelStyle)
            Spacer(GlanceModifier.width(6.dp))
            Text(subtitle, style = rememberQuaternaryChartStyle(15), maxLines = 1)
            Unit
        }
        // Kind 2 draws the same sizes and spacing as kind 0.
        2 -> {
            val labelStyle = rememberSecondaryChartStyle(12)
            Text(title, with(scope) { GlanceModifier.defaultWeight() }, labelStyle)
            Text(subtitle, style = rememberQuaternaryChartStyle(14), maxLines = 1)
            Unit
        }
        // Kind 3 ignores the scope and uses no weight, so the title and the value each take only
        // their own size.
        3 -> {
            Text(title, style = rememberSecondaryChartStyle(10), maxLines = 1)
            Spacer(GlanceModifier.height(2.dp))
            Text(subtitle, style = rememberQuaternaryChartStyle(14), maxLines = 1)
            Unit
        }
        else -> {
            val labelStyle = rememberSecondaryChartStyle(11)
            Text(title, with(scope) { GlanceModifier.defaultWeight() }, labelStyle)
            Spacer(GlanceModifier.width(4.dp))
            Text(subtitle, style = rememberQuaternaryChartStyle(13), maxLines = 1)
            Unit
        }
    }}
}
