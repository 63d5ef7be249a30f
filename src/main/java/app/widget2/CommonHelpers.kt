/*
 * Renders a Glance widget chip showing the network's block height and how long ago the last block
 * was found. BlockHeightSection pulls a Network value out of the chart result and passes its block
 * tip down. BlockHeightContent formats the height, and LastBlockRow turns the tip's time into
 * elapsed minutes. A missing tip shows a dash in both places.
 */
@file:JvmName("CommonHelpers")

package app.widget2

import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.RowScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.text.Text
import app.fetch.result.ChartCached
import app.fetch.result.ChartHost
import app.fetch.result.ChartWithTime
import app.metrics.BlockTip
import app.metrics.Network
import app.textstyle.rememberQuaternaryChartStyle
import app.textstyle.rememberSecondaryChartStyle
import java.time.Instant
import java.util.Locale
import space.cairn.widget.Dot
import space.cairn.widget.LocalWidgetTheme
import space.cairn.widget.colorFor
import space.cairn.widget.renderChip
import space.cairn.widget.renderText

@Composable
fun BlockHeightSection(chart: ChartHost<*>) {
    // Tries ChartWithTime first, then ChartCached; any other host, or a null value, leaves network
    // null.
    val network =
        ((chart as? ChartWithTime<*>)?.value as Network?)
            ?: ((chart as? ChartCached<*>)?.value as Network?)
    val blockTip = network?.blockTip
    val colors = LocalWidgetTheme.current.colors
    val accent = colorFor(chart, colors)
    renderChip("Block height", Dot(accent), null, 0) {
        BlockHeightContent(blockTip)
    }
}

/** The block height headline over the last-block row. */
@Composable
fun BlockHeightContent(tip: BlockTip?) {
    Column(GlanceModifier.fillMaxSize()) {
        Row(verticalAlignment = Alignment.Bottom) {
            // Groups thousands with commas whatever the device locale, e.g. 840000 becomes
            // "840,000".
            renderText(tip?.let { "%,d".format(Locale.ENGLISH, it.height) } ?: "—", 30, null, 0, 0, null, 44)
        }
        // The weighted spacer pushes the last-block row to the bottom of the column.
        Spacer(GlanceModifier.defaultWeight())
        Row(GlanceModifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) { LastBlockRow(this, tip) }
    }
}

/** "last block" and how long ago it was found. */
@Composable
fun LastBlockRow(scope: RowScope, content: Any?) {
                val labelStyle = rememberSecondaryChartStyle(12)
                // The weighted label takes the leftover width so the time text sits at the row's
                // end; defaultWeight needs RowScope, hence with(scope).
                Text("last block", with(scope) { GlanceModifier.defaultWeight() }, labelStyle)
                val tip = content as BlockTip?
                val time = tip?.time
                // Integer division gives whole minutes, e.g. 150 seconds gives 2.
                val minutes: Long? = if (time != null) {
                    (Instant.now().epochSecond - time.epochSecond) / 60
                } else {
                    null
                }
                var agoText = "—"
                if (minutes != null) {
                    // Under one minute reads "just now", as does a negative result from a time in
                    // the future; 60 minutes or more switch to whole hours, e.g. 135 minutes gives
                    // "2 hr ago".
                    agoText = if (minutes < 1L) {
                        "just now"
                    } else if (minutes < 60L) {
                        "$minutes min ago"
                    } else {
                        "${minutes / 60} hr ago"
                    }
                }
                Text(agoText, style = rememberQuaternaryChartStyle(13), maxLines = 1)
            }
