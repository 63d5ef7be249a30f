/*
 * Draws one fee or amount cell, picking its layout by kind. Three branches pair a formatted number
 * with a unit label ("vMB", "sat/vB", "BTC"), passing the result of measureTextWidth on that unit
 * text, then a gap, then the label itself. The fourth branch shows a "sats / $" label followed by
 * a comma-grouped integer. A null amount becomes an em dash in every branch, and each branch
 * returns once its nodes are emitted.
 */
package app.widget2

import amounts.AmountText
import amounts.measureTextWidth
import common.Gap
import app.stack.ui.PriceComponents
import common.formatFittingDecimals
import space.cairn.util.WalletUtils
import styles.AppUtils
import java.util.Locale

/** [kind] 0 vMB, 1 sat/vB, 2 sats / $, any other value BTC. */
class FeeRowContent(
    @JvmField val kind: Int,
    @JvmField val amount: Double?,
) : Function3<x3.t_2, k0.m_2, Int, Unit> {
    /**
     * kind values 0, 1 and 2 select their own branches; any other value, including negatives,
     * falls through to the BTC layout.
     */
    override fun invoke(scope: x3.t_2, composer: k0.m_2, changed: Int) {
        when (kind) {
            0 -> {
                AmountText(
                    text = when (val f = amount) {
                        null -> "—"
                        else -> {
                            when {
                                // Values below 10, negatives included, keep one decimal, and
                                // larger ones are rounded to whole numbers: 9.46 gives "9.5" and
                                // 12.6 gives "13".
                                f < 10.0 -> "%.1f".format(Locale.ENGLISH, f)
                                else -> "%.0f".format(Locale.ENGLISH, f)
                            }
                        }
                    },
                    type = 32,
                    id = null,
                    encHint = 0,
                    fileKey = measureTextWidth("vMB", 11, 4, composer, 0),
                    maxLines = null,
                    composer = composer,
                    currentHeader = 48,
                    preferredStart = 44,
                )
                // This gap is 4f wide, while the sat/vB branch uses 6f.
                Gap(PriceComponents.withStartPaddingDp(u3.v_2.a, 4f), composer, 0)
                WalletUtils.LabeledNode(
                    label = "vMB",
                    adornmentAndHighlight = null,
                    _variant = AppUtils.rememberSecondaryChartStyle(11, composer, 54, 0),
                    remainder = 0,
                    composer = composer,
                    currentHeader = 6,
                    preferredStart = 10,
                )
                return
            }
            1 -> {
                AmountText(
                    text = when (val rate = amount) {
                        // Rates always keep one decimal, with no switch to whole numbers: 1.04
                        // gives "1.0" and 25.0 gives "25.0".
                        null -> "—"
                        else -> "%.1f".format(Locale.ENGLISH, rate)
                    },
                    type = 30,
                    id = null,
                    encHint = 0,
                    fileKey = measureTextWidth("sat/vB", 12, 6, composer, 0),
                    maxLines = null,
                    composer = composer,
                    currentHeader = 48,
                    preferredStart = 44,
                )
                Gap(PriceComponents.withStartPaddingDp(u3.v_2.a, 6f), composer, 0)
                WalletUtils.LabeledNode(
                    label = "sat/vB",
                    adornmentAndHighlight = null,
                    _variant = AppUtils.rememberSecondaryChartStyle(12, composer, 54, 0),
                    remainder = 0,
                    composer = composer,
                    currentHeader = 6,
                    preferredStart = 10,
                )
                return
            }
            2 -> {
                // Only this branch uses scope, and the cast requires the caller's scope to be an
                // x3.u_2. Any other scope type makes it throw ClassCastException. It also has no
                // AmountText or Gap, and the label comes before the number.
                WalletUtils.LabeledNode(
                    label = "sats / \$",
                    adornmentAndHighlight = (scope as x3.u_2).a(),
                    _variant = AppUtils.rememberSecondaryChartStyle(12, composer, 54, 0),
                    remainder = 0,
                    composer = composer,
                    currentHeader = 6,
                    preferredStart = 8,
                )
                WalletUtils.LabeledNode(
                    label = when (val sats = amount) {
                        null -> "—"
                        else -> "%,d".format(Locale.ENGLISH, sats.toLong())
                    },
                    adornmentAndHighlight = null,
                    _variant = AppUtils.rememberQuaternaryChartStyle(13, 0L, composer, 2),
                    remainder = 1,
                    composer = composer,
                    currentHeader = 3072,
                    preferredStart = 2,
                )
                return
            }
            else -> {
                // For this default branch the text comes from formatFittingDecimals with 7 as its
                // first argument rather than from a fixed format pattern.
                AmountText(
                    text = when (val btc = amount) {
                        null -> "—"
                        else -> formatFittingDecimals(7, btc)
                    },
                    type = 26,
                    id = null,
                    encHint = 1,
                    fileKey = measureTextWidth("BTC", 11, 4, composer, 0),
                    maxLines = null,
                    composer = composer,
                    currentHeader = 3120,
                    preferredStart = 36,
                )
                Gap(PriceComponents.withStartPaddingDp(u3.v_2.a, 4f), composer, 0)
                WalletUtils.LabeledNode(
                    label = "BTC",
                    adornmentAndHighlight = null,
                    _variant = AppUtils.rememberSecondaryChartStyle(11, composer, 54, 0),
                    remainder = 0,
                    composer = composer,
                    currentHeader = 6,
                    preferredStart = 10,
                )
                return
            }
        }
    }
}
