/*
 * Renders the body of an indicator card as two rows. The top row holds the label, an optional
 * detail dot and a sparkline. The bottom row holds the formatted current value and an optional
 * subtitle, both drawn in valueColor. The label comes from the indicator's ordinal, the value is
 * formatted with settings, and a missing value shows a dash.
 */
package app.cycle

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.charts.IndicatorSparkline
import app.chart.render.formatIndicatorValue
import app.metrics.IndicatorReading
import app.metrics.OnChainIndicator
import app.theme.AppTheme
import app.theme.AppTypography
import app.theme.Dimens
import app.theme.LocalFontScale
import app.theme.scaledTextStyle
import space.cairn.data.models.IndicatorChart

/** Shared body of an on-chain indicator card: label, chart, current value, subtitle. */
@Composable
fun ColumnScope.IndicatorCardContent(
    indicator: OnChainIndicator,
    showDetails: Boolean,
    chart: IndicatorChart,
    settings: IndicatorReading,
    value: Double?,
    valueColor: Color,
    subtitle: String?,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The label is picked by ordinal, not by name, so reordering the OnChainIndicator entries
        // changes which text each card shows. For example, ordinal 2 gives "Price vs 200-week
        // average", and an ordinal above 9 throws NoWhenBranchMatchedException.
        val label = when (indicator.ordinal) {
            0 -> "Market value / realised value"
            1 -> "Net unrealised profit / loss"
            2 -> "Price vs 200-week average"
            3 -> "Price vs 200-day average"
            4 -> "Hashrate momentum"
            5 -> "Spent output profit ratio"
            6 -> "Price vs HODLer conviction"
            7 -> "Aggregate cost basis"
            8 -> "Miner revenue vs 1-year average"
            9 -> "Realised HODL ratio"
            else -> throw NoWhenBranchMatchedException()
        }
        // weight(1f) lets the label fill the remaining width, which pushes the dot and sparkline
        // to the row's end.
        Text(
            text = label.uppercase(),
            modifier = Modifier.weight(1f),
            color = AppTheme.textTertiary,
            style = MaterialTheme.typography.labelMedium,
        )
        // The 6 dp hairline-coloured dot and its small spacer appear only when showDetails is
        // true. Without them, the sparkline sits directly after the label.
        if (showDetails) {
            Box(Modifier.size(6.dp).clip(CircleShape).background(AppTheme.borderHairline))
            Spacer(Modifier.width(Dimens.spacingSmall))
        }
        IndicatorSparkline(chart, indicator, settings)
    }
    Spacer(Modifier.height(Dimens.spacingSmall))
    // Bottom alignment lines the subtitle up with the base of the larger value text, and the
    // subtitle's 8 dp bottom padding lifts it off that edge.
    Row(verticalAlignment = Alignment.Bottom) {
        // A null value renders as an em dash instead of a number. The value stays on one line and
        // scales with the current LocalFontScale.
        Text(
            text = value?.let { formatIndicatorValue(it, settings) } ?: "\u2014",
            color = valueColor,
            maxLines = 1,
            style = scaledTextStyle(AppTypography.displayMd, LocalFontScale.current),
        )
        // With no subtitle, the spacer is skipped as well, so the value has no trailing gap.
        if (subtitle != null) {
            Spacer(Modifier.width(Dimens.spacingSmall))
            Text(
                text = subtitle,
                modifier = Modifier.padding(bottom = 8.dp),
                color = valueColor,
                style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold),
            )
        }
    }
}
