/*
 * Builds the Compose pieces of an on-chain indicator's chart screen: a name and an explanation for
 * each indicator, cards for the current reading, the chart and the change over the range, a range
 * switch and the price overlay switch. Every card starts from the shared card modifier (full
 * width, rounded clip) and adds its own background and padding. None of the composables keeps
 * state. The selected range and the overlay's visibility come in as arguments and leave through
 * the callbacks, so the caller must recompose with the new values. A null chart is accepted, and
 * the stats cards then fall back to an empty chart or a dash.
 */
package app.cairn.util

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.chart.render.SectionHeader
import app.chart.render.Stat
import app.chart.render.StatsList
import app.chart.render.formatIndicatorValue
import app.chart.render.signalColor
import app.cycle.IndicatorCardContent
import app.cycle.IndicatorChartCard
import app.fetch.result.ChartCached
import app.fetch.result.ChartHost
import app.metrics.ChartRequest
import app.metrics.IndicatorReading
import app.metrics.OnChainIndicator
import app.theme.AppColors
import app.theme.AppTypography
import app.theme.Radii
import app.theme.Spacing
import space.cairn.data.models.IndicatorChart

/** The pieces of the indicator chart screen (`cycle/chart/{indicatorId}`). */

private val card = Modifier.fillMaxWidth().clip(RoundedCornerShape(Radii.card))

/** The indicator's short name. */
fun indicatorLabel(indicator: OnChainIndicator): String =
    when (indicator) {
        // The when has no else, so a new OnChainIndicator entry will not compile until it gets a
        // label here and a text in IndicatorExplanation.
        OnChainIndicator.MVRV_Z -> "MVRV Z-score"
        OnChainIndicator.NUPL -> "NUPL"
        OnChainIndicator.MA_200W -> "200-week average"
        OnChainIndicator.MAYER -> "Mayer multiple"
        OnChainIndicator.HASH_RIBBON -> "Hash ribbon"
        OnChainIndicator.SOPR -> "SOPR"
        OnChainIndicator.RESERVE_RISK -> "Reserve risk"
        OnChainIndicator.REALISED_PRICE -> "Realised price"
        OnChainIndicator.PUELL -> "Puell multiple"
        OnChainIndicator.RHODL -> "RHODL ratio"
    }

@Composable
fun CaptionText(text: String) {
    // Muted small text, used by ChartSection for the last-saved notice.
    Text(text, color = AppColors.muted, style = MaterialTheme.typography.bodySmall)
}

/** The reading's card: label, the chart's line, the value and the chart's zone; [showDetails] marks a last-saved chart. */
@Composable
fun IndicatorStatsSection(indicator: OnChainIndicator, reading: IndicatorReading, chart: IndicatorChart?, showDetails: Boolean) {
    Column(card.background(AppColors.card).padding(Spacing.lg)) {
        IndicatorCardContent(
            indicator, showDetails, chart ?: IndicatorChart(indicator.name, ""), reading, reading.value,
            signalColor(reading.state), chart?.zone,
        )
    }
}

/** The range switch. */
@Composable
fun IndicatorSelector(range: ChartRequest, onRangeSelected: (ChartRequest) -> Unit) {
    // One chip for each ChartRequest entry, in declaration order, and the chip equal to range gets
    // the accent colours. Tapping any chip calls onRangeSelected, including the one already
    // selected, so a repeat tap reaches the caller too.
    Row(horizontalArrangement = Arrangement.spacedBy(Spacing.sm)) {
        for (option in ChartRequest.entries) {
            val selected = option == range
            Text(
                option.range.uppercase(),
                Modifier.clip(RoundedCornerShape(Radii.banner))
                    .background(if (selected) AppColors.accent else AppColors.surface)
                    .clickable { onRangeSelected(option) }
                    .padding(horizontal = Spacing.md, vertical = Spacing.xs),
                color = if (selected) AppColors.onAccent else AppColors.muted,
                style = AppTypography.label,
            )
        }
    }
}

/** The line key of the chart ([color], [title]) and the switch of the BTC price overlay. */
@Composable
fun PriceCard(visible: Boolean, onToggle: () -> Unit, color: Color, title: String) {
    // The 8 dp dot shows the chart line's colour beside its title. Because the title takes the
    // remaining weight, the price label and the switch are pushed to the end of the row.
    Row(card.background(AppColors.card).padding(horizontal = Spacing.lg, vertical = Spacing.sm), verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.size(8.dp).clip(CircleShape).background(color))
        Spacer(Modifier.width(Spacing.sm))
        Text(title, Modifier.weight(1f), color = AppColors.text, style = MaterialTheme.typography.bodyMedium)
        Text("BTC price", color = AppColors.muted, style = MaterialTheme.typography.bodySmall)
        Spacer(Modifier.width(Spacing.sm))
        // The switch's new value is dropped because onToggle takes no argument. The caller flips
        // its own flag and passes it back in as visible.
        Switch(checked = visible, onCheckedChange = { onToggle() })
    }
}

/** The chart card; a last-saved chart carries its notice above it. */
@Composable
fun ChartSection(state: ChartHost<IndicatorChart>, chart: IndicatorChart?, showPrice: Boolean, color: Color, fitted: Boolean) {
    Column(card.background(AppColors.card).padding(Spacing.md)) {
        // Only a ChartCached state carries a reason, which is shown above the chart with a small
        // gap. Every other state goes straight to the chart card.
        if (state is ChartCached) {
            CaptionText(state.reason)
            Spacer(Modifier.height(Spacing.sm))
        }
        // The chart card gets the same state along with the chart, the overlay flag, the line
        // colour and the fitted flag.
        IndicatorChartCard(chart, showPrice, color, fitted, state).Content()
    }
}

/** Where the indicator stands now against the start of the range and the range's peak. */
@Composable
fun ChangeSummary(indicator: OnChainIndicator, reading: IndicatorReading, chart: IndicatorChart?, range: ChartRequest) {
    // Numbers use the reading's own formatting, so Start of range and Peak are formatted like Now.
    // A missing value shows as an em dash.
    fun format(value: Double?) = value?.let { formatIndicatorValue(it, reading) } ?: "—"
    // Start of range is the value of the chart's first point, so a null chart and an empty point
    // list both give the dash. Zone shows the chart's text unchanged. The title joins the
    // indicator's label and the range code with a middle dot.
    StatsList(
        listOf(
            Stat("Now", format(reading.value)),
            Stat("Start of range", format(chart?.points?.firstOrNull()?.value)),
            Stat("Peak", format(chart?.peak)),
            Stat("Zone", chart?.zone ?: "—"),
        ),
        title = "${indicatorLabel(indicator)} · ${range.range}",
    )
}

/** The indicator's name with the way back to the cycle screen. */
@Composable
fun IndicatorSummaryCard(indicator: OnChainIndicator, onAction: () -> Unit) {
    // The click is added before the padding, so the padded edge of the card responds to taps as
    // well.
    Row(
        card.background(AppColors.card).clickable(onClick = onAction).padding(Spacing.lg),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(Modifier.weight(1f)) {
            SectionHeader(indicatorLabel(indicator))
            Text("All indicators", color = AppColors.text, style = MaterialTheme.typography.bodyMedium)
        }
        Text("›", color = AppColors.muted, style = MaterialTheme.typography.titleMedium)
    }
}

/** What the indicator measures. */
@Composable
fun IndicatorExplanation(indicator: OnChainIndicator) {
    // A fixed sentence for each indicator, shown in muted body style.
    val text = when (indicator) {
        OnChainIndicator.MVRV_Z -> "Market value against realised value, in standard deviations: high when the price runs far above what holders paid."
        OnChainIndicator.NUPL -> "The share of the market value that is unrealised profit (or loss) across all coins."
        OnChainIndicator.MA_200W -> "The price as a multiple of its 200-week average."
        OnChainIndicator.MAYER -> "The price as a multiple of its 200-day average."
        OnChainIndicator.HASH_RIBBON -> "Whether the hashrate's short average is recovering above its long one after miner capitulation."
        OnChainIndicator.SOPR -> "Whether coins moving on-chain are sold at a profit (above 1) or a loss (below 1)."
        OnChainIndicator.RESERVE_RISK -> "The price against the conviction of long-term holders."
        OnChainIndicator.REALISED_PRICE -> "The average price at which every coin last moved: the market's aggregate cost basis."
        OnChainIndicator.PUELL -> "Miners' daily revenue against its one-year average."
        OnChainIndicator.RHODL -> "Young coins' realised value against that of coins held one to two years."
    }
    Text(text, color = AppColors.muted, style = MaterialTheme.typography.bodyMedium)
}
