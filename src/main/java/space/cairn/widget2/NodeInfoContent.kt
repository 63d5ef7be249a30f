/*
 * Renders Lightning network figures (capacity, channel count, node count and Tor share) at three
 * levels of detail. When info is null, it shows a dash for every figure. Kind 0 is the large
 * capacity number with a BTC label. Kind 1 reuses kind 0 inside its own Row and adds two compact
 * label rows. Every other kind lists four LabelRowContent rows. The column layouts share their
 * spare height through weighted spacers, so the caller's Column has to hand over its scope.
 */
package space.cairn.widget2

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.layout.Alignment
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.width
import androidx.glance.text.Text
import app.metrics.LightningNetwork
import format.Formatting
import space.cairn.widget.renderText
import space.cairn.widget.unitSuffix
import app.textstyle.rememberSecondaryChartStyle

/**
 * Content of the Lightning network stats widget; [kind] selects the part:
 * 0 is the capacity headline row, 1 the compact column, anything else the detailed column.
 */
class NodeInfoContent(val info: LightningNetwork?, val kind: Int) {
    /**
     * Kinds 1 and above are column content and need [scope].
     */
    @Composable
    fun Content(scope: ColumnScope? = null) { val i = kind; return when (i) {
        0 -> {
            // English grouping with no decimals, so a capacity of 5123.7 shows as 5,124.
            renderText(
                info?.let { "%,.0f".format(java.util.Locale.ENGLISH, it.capacityBtc) } ?: "—",
                30, null, 0,
                unitSuffix("BTC", 11, 4),
                null, 44,
            )
            Spacer(GlanceModifier.width(4.dp))
            Text("BTC", style = rememberSecondaryChartStyle(11))
            Unit
        }
        1 -> {
            Row(verticalAlignment = Alignment.Bottom) {
                    // Recursing with kind 0 reuses the headline, and the bottom alignment keeps
                    // the number and the smaller BTC label on a common bottom edge.
                    NodeInfoContent(info, 0).Content()
            }
            Text("capacity", style = rememberSecondaryChartStyle(10))
            // Open channels, node count
            Spacer(with(scope!!) { GlanceModifier.defaultWeight() })
            val openCh = info?.let { Formatting.formatCount(it.channels) } ?: "—"
            Row(GlanceModifier.fillMaxWidth()) { LabelRowContent("Channels", 2, openCh).Content(this) }
            Spacer(GlanceModifier.height(6.dp))
            val nodes = info?.let { Formatting.formatCount(it.nodes) } ?: "—"
            Row(GlanceModifier.fillMaxWidth()) { LabelRowContent("Nodes", 2, nodes).Content(this) }
            Unit
        }
        else -> {
            // The !! throws if Content was called without a scope, so this branch depends on the
            // enclosing Column's scope.
            val column = scope!!
            val capacity = info?.let { "${Formatting.formatCount(it.capacityBtc)} BTC" } ?: "—"
            Row(GlanceModifier.fillMaxWidth()) { LabelRowContent("Capacity", 0, capacity).Content(this) }
            // Three equal-weight spacers split the column's spare height evenly between the four
            // rows.
            Spacer(with(column) { GlanceModifier.defaultWeight() })
            val channels = info?.let { Formatting.formatCount(it.channels) } ?: "—"
            Row(GlanceModifier.fillMaxWidth()) { LabelRowContent("Channels", 0, channels).Content(this) }
            Spacer(with(column) { GlanceModifier.defaultWeight() })
            val nodeCount = info?.let { Formatting.formatCount(it.nodes) } ?: "—"
            Row(GlanceModifier.fillMaxWidth()) { LabelRowContent("Nodes", 0, nodeCount).Content(this) }
            Spacer(with(column) { GlanceModifier.defaultWeight() })
            // Tor share as a percentage
            val torPct = info?.torNodeShare?.let { "%.0f%%".format(java.util.Locale.ENGLISH, it.toDouble() * 100) } ?: "—"
            // A share of 0.634 becomes 63.4 and is printed as 63%. A null info or a null share
            // shows a dash.
            Row(GlanceModifier.fillMaxWidth()) { LabelRowContent("Tor", 0, torPct).Content(this) }
            Unit
        }
    }}
}
