/*
 * Emits one fee row per projected block, then an optional trailing row for the count of blocks not
 * listed. Each item's median fee becomes one-decimal text, and its label colour is picked from the
 * palette's primary by the item's position. At most the row drawn last is passed muted = true. The
 * item rows sit between the composer calls before and after the loop, so the trailing row is
 * emitted outside that bracket.
 */
package app.widget2

import app.metrics.ProjectedBlock
import colors.Palette
import app.tasks.MathUtil
import java.util.Locale

class FeeBreakdownRows(
    @JvmField val items: List<ProjectedBlock>,
    @JvmField val extraCount: Int,
    @JvmField val palette: Palette,
) : Function3<x3.t_2, k0.m_2, Int, Unit> {
    override fun invoke(rowScope: x3.t_2, composer: k0.m_2, changed: Int) {
        // Opens the group that q(false) closes after the rows
        (composer as k0.r_2).T(-1063059554)
        items.forEachIndexed { index, item ->
            var isLast = true
            val fee = item.medianFeeSatVb
            // The first row is fully opaque, later rows fade out
            val verboseDiff = when (index) {
                0 -> palette.primary
                1 -> d1.v_2.b(0.7f, palette.primary)
                else -> d1.v_2.b(0.45f, palette.primary)
            }
            // Locale.ENGLISH keeps a period separator on any device, so 12.34 becomes "12.3".
            val feeText = String.format(Locale.ENGLISH, "%.1f", fee)
            val secondary = palette.secondary
            // With a negative extraCount every item stays unmuted and no trailing row is drawn.
            if (index != items.lastIndex || extraCount != 0) {
                isLast = false
            }
            fees.FeeRow(
                rowScope = rowScope,
                feeText = feeText,
                labelColor = verboseDiff,
                labelBlink = secondary,
                muted = isLast,
                composer = composer,
                currentHeader = changed and 0xe,
            )
        }
        composer.q(false)
        if (extraCount > 0) {
            val text = MathUtil.prefixed(extraCount, "+")
            val highlight = palette.highlight
            val err = palette.muted
            val retesting = changed and 0xe or 24576
            fees.FeeRow(
                rowScope = rowScope,
                feeText = text,
                labelColor = highlight,
                labelBlink = err,
                muted = true,
                composer = composer,
                currentHeader = retesting,
            )
        }
    }
}
