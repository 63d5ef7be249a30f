/*
 * Renders the cycle screen in Compose from a single state stream. CycleScreen collects the view
 * model's StateFlow and takes a CycleStateHolder from either a fresh or a cached result. It passes
 * the composite reading to ReadingCard and the indicator list to IndicatorGrid, and puts a
 * load-state banner above them whenever the result is not fresh. ReadingCard uses one phase colour
 * for both the score and the phase name and places PhaseGauge beside them. AboutCycleCard is fixed
 * explanatory text.
 */
package app.cycle

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import app.chart.render.IndicatorGrid
import app.chart.render.LoadStateBanner
import app.chart.render.ScreenTitle
import app.chart.render.SectionHeader
import app.fetch.result.ChartCached
import app.fetch.result.ChartWithTime
import app.metrics.CyclePhase
import app.metrics.CycleStateHolder
import app.metrics.PhaseScore
import app.theme.AppColors
import app.theme.AppTypography
import app.theme.LocalTextScale
import app.theme.Radii
import app.theme.Spacing
import app.theme.horizontalScreenPadding
import app.theme.scaled

/**
 * Height in dp of the gauge beside the score; the label column and the gradient bar both fill this
 * height.
 */
internal const val GAUGE_SIZE = 120f

/** Phase labels in reverse declaration order, listed top to bottom beside the gauge bar. */
val phaseLabels: List<String> = CyclePhase.values().reversed().map { it.label }

@Composable
fun ReadingCard(reading: PhaseScore?) {
    // Five phases map onto three colours: two cool, one neutral and two hot. A null reading falls
    // back to the muted colour, which the score dash and the "No reading yet" text below then use.
    val phaseColor = when (reading?.phase) {
        null -> AppColors.muted
        CyclePhase.CAPITULATION, CyclePhase.ACCUMULATION -> AppColors.cool
        CyclePhase.EXPANSION -> AppColors.neutral
        CyclePhase.EUPHORIA, CyclePhase.DISTRIBUTION -> AppColors.hot
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(Radii.card))
            .background(AppColors.card)
            .padding(Spacing.lg)
    ) {
        SectionHeader("Composite")
        Spacer(Modifier.height(Spacing.sm))
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Row(verticalAlignment = Alignment.Bottom) {
                    // The score is printed as it is, with no clamping to 0–100; a missing reading
                    // shows an em dash instead.
                    Text(
                        text = reading?.score?.toString() ?: "\u2014",
                        color = phaseColor,
                        maxLines = 1,
                        style = AppTypography.display.scaled(LocalTextScale.current)
                    )
                    Spacer(Modifier.width(Spacing.sm))
                    // The Row's bottom alignment drops this suffix to the foot of the large score
                    // text, and the 10 dp bottom padding lifts it off that edge.
                    Text(
                        text = "/ 100",
                        modifier = Modifier.padding(bottom = 10.dp),
                        color = AppColors.muted,
                        style = AppTypography.label
                    )
                }
                Spacer(Modifier.height(Spacing.xs))
                Text(
                    text = if (reading != null) reading.phase.label else "No reading yet",
                    color = phaseColor,
                    style = AppTypography.label
                )
            }
            Spacer(Modifier.width(Spacing.md))
            // The gauge takes no reading, so it looks the same whatever the current phase is.
            PhaseGauge(Modifier.height(GAUGE_SIZE.dp))
        }
    }
}

@Composable
fun PhaseGauge(modifier: Modifier) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.fillMaxHeight(),
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.End
        ) {
            // There is one text per CyclePhase value, spread with SpaceEvenly over the full gauge
            // height. A label matches a colour on the bar only by its position.
            for (label in phaseLabels) {
                Text(
                    text = label,
                    color = AppColors.muted,
                    maxLines = 1,
                    style = MaterialTheme.typography.labelMedium
                )
            }
        }
        Spacer(Modifier.width(Spacing.sm))
        // CircleShape rounds the 8 dp bar into a pill, and the bar shades from hot at the top
        // through neutral to cool at the bottom.
        Box(
            modifier = Modifier
                .width(8.dp)
                .fillMaxHeight()
                .clip(CircleShape)
                .background(Brush.verticalGradient(listOf(AppColors.hot, AppColors.neutral, AppColors.cool)))
        )
    }
}

@Composable
fun AboutCycleCard(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(Radii.card))
            .background(AppColors.card)
            .padding(Spacing.lg)
    ) {
        SectionHeader("What is this?")
        Spacer(Modifier.height(Spacing.sm))
        Text(
            text = "Where Bitcoin sits in its market cycle, as one 0\u2013100 score built from several on-chain indicators \u2014 capitulation at the cold end, distribution at the hot. It reads the cycle, not the price.",
            color = AppColors.muted,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

@Composable
fun CycleScreen(
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues,
    onIndicatorClick: (String) -> Unit,
    viewModel: CycleViewModel = hiltViewModel()
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so the
    // view model's WhileSubscribed timeout can stop the upstream once the screen is in the
    // background.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Only a fresh or a cached result carries data here; any other state leaves cycle null, and
    // the cards below fall back to their empty texts.
    val cycle: CycleStateHolder? = (state as? ChartWithTime<CycleStateHolder>)?.value
        ?: (state as? ChartCached<CycleStateHolder>)?.value

    // contentPadding is applied before verticalScroll, so those insets stay fixed while the
    // padding added after it scrolls with the content.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(contentPadding)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = horizontalScreenPadding(), vertical = Spacing.md)
    ) {
        ScreenTitle("Cycle Lab")
        Spacer(Modifier.height(Spacing.lg))
        // Every state other than a fresh result gets a status banner above the card
        if (state !is ChartWithTime<*>) {
            LoadStateBanner(state)
            Spacer(Modifier.height(Spacing.md))
        }
        // A cached result still fills this card, with the banner for its state shown above it.
        ReadingCard(cycle?.composite)
        Spacer(Modifier.height(Spacing.lg))
        SectionHeader("Indicators")
        Spacer(Modifier.height(Spacing.sm))
        // A missing holder and an empty list both lead to the placeholder text rather than to an
        // empty grid.
        val indicators = cycle?.indicators ?: emptyList()
        if (indicators.isEmpty()) {
            Text(
                text = "No readings yet. They'll fill in once the cycle data lands.",
                color = AppColors.muted,
                style = MaterialTheme.typography.bodyMedium
            )
        } else {
            // Only the indicator's name is passed up to the caller, so click handling outside this
            // screen identifies indicators by that string.
            IndicatorGrid(indicators, onClick = { onIndicatorClick(it.indicator.name) })
        }
        Spacer(Modifier.height(Spacing.lg))
        AboutCycleCard()
        Spacer(Modifier.height(Spacing.lg))
    }
}
