/*
 * Composables that build the fee chip from a chart result, which may be timed or cached. The chip
 * takes the Network value from the result, and the high and low rates come from projected mempool
 * blocks. When those blocks are missing, the rates fall back to flat fee estimates, and the chip
 * is tinted with the chart's colour.
 */
@file:JvmName("FeeWidgetKt")

package app.widget2

import androidx.compose.runtime.Composable
import androidx.glance.layout.Column
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.fillMaxSize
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
import app.alerts.ui.FeeRatesContent
import space.cairn.widget.Dot
import space.cairn.widget.LocalWidgetTheme
import space.cairn.widget.colorFor
import space.cairn.widget.renderChip
import palette.WidgetColors

@Composable
fun NextBlockFee(chart: ChartHost<*>) {
    // Only ChartWithTime and ChartCached are unwrapped here, and any other ChartHost leaves net
    // null, so every rate below becomes null.
    val net =
        (chart as? ChartWithTime<*>)?.value as Network?
            ?: (chart as? ChartCached<*>)?.value as Network?
    val fees = net?.fees
    // With no mempool the list is empty, so high and low fall back to the half-hour and economy
    // fees.
    val projectedBlocks =
        if (net?.mempool != null) net.mempool!!.projectedBlocks.orEmpty() else emptyList()

    val colors = LocalWidgetTheme.current.colors

    // Third projected block, or the last one when fewer are known
    val high =
        (projectedBlocks.getOrNull(2) ?: projectedBlocks.lastOrNull())?.medianFeeSatVb
            ?: fees?.halfHourSatVb?.toDouble()
    // getOrNull(Int.MAX_VALUE) can never return an element, so low is always the last block's
    // median: for blocks [a, b, c, d], high is c and low is d, and for a single block both are
    // that block.
    val low =
        (projectedBlocks.getOrNull(Int.MAX_VALUE) ?: projectedBlocks.lastOrNull())?.medianFeeSatVb
            ?: fees?.economySatVb?.toDouble()
    val fastest = net?.feeEstimate

    val chainColor = colorFor(chart, colors)

    renderChip(
        title = "Next block fee",
        dot = Dot(chainColor),
        actionIntent = null,
        0,
    )
    {
        Column(GlanceModifier.fillMaxSize()) { FeeRatesContent(colors, high, low, fastest) }
    }
}

/**
 * A column on [modifier] whose content starts at the top (alignment 0) or the centre (1); the
 * padded body of a widget card.
 */
@Composable
fun WidgetContainer(modifier: GlanceModifier, alignment: Int = 0, content: @Composable ColumnScope.() -> Unit) {
    // Any alignment other than 0, such as 2, also centres the content.
    Column(modifier, if (alignment == 0) Alignment.Top else Alignment.CenterVertically, content = content)
}
