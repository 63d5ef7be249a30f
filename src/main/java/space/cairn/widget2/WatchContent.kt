/*
 * Renders a Glance widget for one Lightning wallet, making the given theme available to everything
 * inside through LocalWidgetTheme and drawing the body inside a chip whose dot colour comes from
 * the wallet state. The hidden case replaces the whole column body, so neither the amount nor the
 * name line is drawn.
 */
package space.cairn.widget2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.glance.GlanceModifier
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.text.Text
import app.fetch.result.ChartHost
import app.metrics.LightningWallet
import app.stack.ui.PriceComponents
import app.textstyle.rememberSecondaryChartStyle
import java.util.Locale
import space.cairn.widget.Dot
import space.cairn.widget.LocalWidgetTheme
import space.cairn.widget.WidgetTheme
import space.cairn.widget.colorFor
import space.cairn.widget.renderChip

/**
 * The Lightning wallet widget in [theme]: the wallet's balance in BTC with its name and sats below,
 * or the masked amount when its watch settings hide it ([displayAmount] false); a dash without a wallet.
 */
@Composable
fun WatchContent(theme: WidgetTheme, state: ChartHost<LightningWallet>?, displayAmount: Boolean) {
    CompositionLocalProvider(LocalWidgetTheme provides theme) {
        val wallet = state?.value
        renderChip("Lightning wallet", Dot(colorFor(state, theme.colors)), null, 0) {
            Column(PriceComponents.withPaddings(GlanceModifier)) {
                if (!displayAmount) {
                    SecretRowContent(theme.colors, 3).Content(this)
                } else {
                    Row(verticalAlignment = Alignment.Bottom) {
                        // Dividing by 1e8 turns sats into BTC as a Double, so 150000 sats becomes
                        // 0.0015.
                        if (wallet != null) AmountRowContent(wallet.balanceSat / 1e8).Content() else Text("—", style = rememberSecondaryChartStyle(28))
                    }
                    // The weighted spacer pushes the name line to the bottom of the column.
                    Spacer(GlanceModifier.defaultWeight())
                    // Locale.ENGLISH fixes comma grouping, so a balance of 1500000 is written as
                    // "1,500,000 sats".
                    val line = wallet?.let { it.name + " · " + "%,d sats".format(Locale.ENGLISH, it.balanceSat) } ?: "—"
                    Text(line, style = rememberSecondaryChartStyle(12), maxLines = 1)
                }
            }
        }
    }
}
