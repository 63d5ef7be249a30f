/*
 * Lays out a fee summary as two equal-width cards side by side. The first card shows a "Fee" label
 * over FeeText entries for high and low, and the second shows a "Trend" label over the trend
 * value. FeeText stacks a label and its value inside nested full-width containers. A null value is
 * shown as "-".
 */
package app.widget2

// The fee card and fee text that came with NextBlockFee; nothing calls them (NextBlockFee shows
// FeeRatesContent), so they stay out of the build (README).

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.layout.Alignment
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.width
import app.fetch.result.ChartCached
import app.fetch.result.ChartHost
import app.fetch.result.ChartWithTime
import app.metrics.Network
import app.stack.ui.PriceComponents
import space.cairn.data.sources.onchain.OnChainSupport
import space.cairn.widget.Dot
import space.cairn.widget.LocalWidgetTheme
import space.cairn.widget.TypoLabel
import space.cairn.widget.UI
import space.cairn.widget.colorFor
import space.cairn.widget.renderChip
import space.cairn.widget.theme.WidgetColors

@Composable
fun FeeCard(colors: WidgetColors, high: Double?, low: Double?, trend: Double?) {
    // The same padded full-width modifier is used for the outer row, for each card (with a weight
    // added) and for the inner rows, so each of them gets the 6dp horizontal padding.
    val columnModifier = GlanceModifier.fillMaxWidth().padding(horizontal = 6.dp)
    Row(
        modifier = columnModifier,
        verticalAlignment = Alignment.Vertical.CenterVertically,
    )
    {
        // Giving both containers defaultWeight splits the width left over by the fixed 12dp spacer
        // evenly between the fee card and the trend card.
        OnChainSupport.Container(
            modifier = columnModifier.defaultWeight(),
        )
        {
            TypoLabel("Fee", colors.textOnDark)
            Spacer(GlanceModifier.height(6.dp))
            Row(modifier = columnModifier, horizontalAlignment = Alignment.Horizontal.CenterHorizontally) {
                FeeText("High", high)
                Spacer(GlanceModifier.width(12.dp))
                FeeText("Low", low)
            }
        }
        Spacer(GlanceModifier.width(12.dp))
        OnChainSupport.Container(
            modifier = columnModifier.defaultWeight(),
        ) {
            TypoLabel("Trend", colors.textOnDark)
            Spacer(GlanceModifier.height(6.dp))
            Row(modifier = columnModifier, horizontalAlignment = Alignment.Horizontal.CenterHorizontally){
                // A non-null trend is printed with Double's toString, with no rounding, so 3.0
                // shows as "3.0" and 1.25 as "1.25".
                TypoLabel("${trend ?: "-"}", colors.textOnDark)
            }
        }
    }
}

@Composable
fun FeeText(text: String, value: Double?) {
    // FeeCard's labels use colors.textOnDark, but FeeText takes its colours from UI: onColor for
    // the label and chartUp for the value.
    OnChainSupport.Container(
        modifier = PriceComponents.fullWidth(GlanceModifier),
        weight = 1,
        scope = {
            Row(
                modifier = UI.edgeModifier
            ) {
                OnChainSupport.Container(
                    modifier = GlanceModifier.defaultWeight(),
                    scope = {
                        TypoLabel(text = text, color = UI.onColor)
                        TypoLabel(text = "${value ?: "-"}", color = UI.chartUp)
                    }
                )
            }
        }
    )
}
