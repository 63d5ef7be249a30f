package app.widget5

import androidx.compose.runtime.Composer
import androidx.glance.GlanceModifier
import androidx.glance.layout.ColumnScope
import labels.LabeledNode
import modifiers.ModifierHost
import modifiers.withPadding
import textstyles.rememberQuaternaryChartStyle
import textstyles.rememberSecondaryChartStyle

/**
 * Empty-state body for a column: a title, a small vertical gap, then a secondary line of text. It
 * has no state, so one shared instance serves every call.
 */
internal object StackEmptyContent : Function3<ColumnScope, Composer, Int, Unit> {
    override operator fun invoke(column: ColumnScope, composer: Composer, changed: Int) {
        LabeledNode(text = "No stack yet", modifier = null, style = rememberQuaternaryChartStyle(fontSize = 14, color = 0L, composer = composer, changed = 2), maxLines = 0, composer = composer, changed = 6, defaults = 10)
        ModifierHost(modifier = withPadding(modifier = GlanceModifier, verticalDp = 2), composer = composer, changed = 0)
        LabeledNode(text = "The cairn is just stones until you start", modifier = null, style = rememberSecondaryChartStyle(10, composer, 54, 0), maxLines = 0, composer = composer, changed = 6, defaults = 10)
    }
}
