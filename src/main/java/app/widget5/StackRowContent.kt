/*
 * Row content written as a Function3 over RowScope, Composer and a change mask, so it can be
 * passed where a composable row lambda is expected. It places two WidgetContainer cells side by
 * side. The left cell shows a LabeledSpacer built from fraction, goal and unit. The right cell
 * shows a ContentLambda over history and timestamp.
 */
package app.widget5

import androidx.compose.runtime.Composer
import androidx.glance.GlanceModifier
import androidx.glance.layout.RowScope
import cairn.widget.ContentLambda
import modifiers.withStartPaddingDp
import summary.LabeledSpacer
import widgetui.WidgetContainer

internal class StackRowContent(
    val fraction: Double,
    val goal: Double?,
    val unit: String,
    val history: ArrayList<*>,
    val timestamp: Long,
) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(row: RowScope, composer: Composer, changed: Int) {
        // The left cell gets a fixed start padding of 180 through withStartPaddingDp.
        val withStartPaddingDp = withStartPaddingDp(GlanceModifier, 180)
        val leftContent = LabeledSpacer(fraction, goal, unit)
        WidgetContainer(
            child = withStartPaddingDp,
            hostIndex = 0,
            columnContent = leftContent,
            helper = composer,
            changed = 3072,
            stateParameters = 6,
        )
        // The second cell takes the remaining width of the row.
        val weightedModifier = with(row) { GlanceModifier.defaultWeight() }
        // The right cell is drawn from history and the timestamp, with a fixed argument of 2.
        val rightContent = ContentLambda(history, 2, timestamp)
        WidgetContainer(
            child = weightedModifier,
            hostIndex = 1,
            columnContent = rightContent,
            helper = composer,
            changed = 3072,
            stateParameters = 4,
        )
    }
}
