/*
 * Lays out the totals across all shown stacks: the BTC amount as a bottom-aligned headline, then
 * one muted line at the foot of the column with the market value and the stack count.
 */
package app.widget5

import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.text.Text
import app.market.StackSnapshot
import app.stack.ui.PriceComponents
import app.textstyle.rememberSecondaryChartStyle
import java.util.Locale
import space.cairn.domain.stack.StackDefinition
import space.cairn.widget2.AmountRowContent

/** Every shown stack together: the BTC total as the headline, its value in [symbol] and how many stacks it counts. */
@Composable
fun StackTotals(totalBtc: Double, marketTotal: Double?, symbol: String, stacks: List<Pair<StackDefinition, StackSnapshot>>, totalSats: Long) {
    Column(PriceComponents.withPaddings(GlanceModifier)) {
        Row(verticalAlignment = Alignment.Bottom) { AmountRowContent(totalBtc).Content() }
        // The weighted spacer takes all free height, so the summary line sits at the bottom.
        Spacer(GlanceModifier.defaultWeight())
        // Rounds to whole units with English grouping: 12345.6 with symbol "$" gives "$12,346"; no
        // market total gives "—".
        val value = marketTotal?.let { symbol + "%,.0f".format(Locale.ENGLISH, it) } ?: "—"
        // Only exactly one stack is singular, so an empty list reads "0 stacks".
        val count = if (stacks.size == 1) "1 stack" else "${stacks.size} stacks"
        Text("$value · $count", style = rememberSecondaryChartStyle(12), maxLines = 1)
    }
}
