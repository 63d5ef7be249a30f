/*
 * Wraps the Lightning network widget body in the given theme and a titled chip whose dot colour
 * comes from the state. NodeInfoContent draws the body from the state's value and the variant.
 */
package content

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.glance.GlanceModifier
import androidx.glance.layout.Column
import androidx.glance.layout.fillMaxSize
import app.fetch.result.ChartHost
import app.metrics.LightningNetwork
import space.cairn.widget.Dot
import space.cairn.widget.LocalWidgetTheme
import space.cairn.widget.WidgetTheme
import space.cairn.widget.colorFor
import space.cairn.widget.renderChip
import space.cairn.widget2.NodeInfoContent

/**
 * The Lightning network widgets' body in [theme]: [variant] 1 the capacity card (headline,
 * channels, nodes), 2 the network card (capacity, channels, nodes, Tor share).
 */
class WidgetContent(val theme: WidgetTheme, val state: ChartHost<LightningNetwork>, val variant: Int) {
    @Composable
    fun Content() {
        // Providing the theme here lets the chip and every nested composable read it through
        // LocalWidgetTheme.
        CompositionLocalProvider(LocalWidgetTheme provides theme) {
            // Only variant 1 gets the capacity title; every other value reads "Lightning network".
            val title = if (variant == 1) "Lightning capacity" else "Lightning network"
            renderChip(title, Dot(colorFor(state, theme.colors)), null, 0) {
                // The variant is passed on, so NodeInfoContent picks which card to draw.
                Column(GlanceModifier.fillMaxSize()) { NodeInfoContent(state.value, variant).Content(this) }
            }
        }
    }
}
