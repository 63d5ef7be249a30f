package app.stack.ui

import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.text.Text
import app.market.StackSnapshot
import app.textstyle.rememberPrimaryChartStyle
import app.textstyle.rememberSecondaryChartStyle
import app.textstyle.rememberTertiaryChartStyle
import java.util.Locale
import palette.WidgetColors
import space.cairn.widget2.AmountRowContent
import space.cairn.widget2.SecretRowContent

// The stack card's bodies (StackCard): the amount, or the masked amount when it is hidden.

/** The stack in BTC as the headline, its value in [fiat] and the unrealised gain or loss over its cost below. */
@Composable
fun StackValue(marketBtc: Double?, snapshot: StackSnapshot?, fiat: String, unrealizedPercent: Double?, colors: WidgetColors) {
    Column(PriceComponents.withPaddings(GlanceModifier)) {
        Row(verticalAlignment = Alignment.Bottom) { AmountRowContent(marketBtc ?: 0.0).Content() }
        Spacer(GlanceModifier.defaultWeight())
        val value = snapshot?.marketValueFiat?.let { fiat + "%,.0f".format(Locale.ENGLISH, it) } ?: "—"
        Text(value, style = rememberSecondaryChartStyle(12), maxLines = 1)
        if (unrealizedPercent != null) {
            val style = if (unrealizedPercent >= 0) rememberPrimaryChartStyle(11) else rememberTertiaryChartStyle(11)
            Text("%+.1f%% unrealised".format(Locale.ENGLISH, unrealizedPercent), style = style, maxLines = 1)
        }
    }
}

/** The amount masked, with the hint that a tap shows it. */
@Composable
fun HiddenAmount(colors: WidgetColors) {
    Column(PriceComponents.withPaddings(GlanceModifier)) { SecretRowContent(colors, 3).Content(this) }
}
