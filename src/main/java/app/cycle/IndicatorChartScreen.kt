/*
 * Shows one on-chain indicator: the route collects the view model's four flows, draws a top bar,
 * and builds the screen only once the chart state holds an IndicatorReading. Until then it shows a
 * loading caption. The screen stacks these in one scrolling column, with spacers between them:
 * stats, range selector, an optional price card, chart section, change summary, summary card and
 * explanation. Range picks and the price toggle go back to the view model through onRangeSelected
 * and onTogglePrice, and the new values come back through the collected states.
 */
package app.cycle

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle


import app.cairn.util.CaptionText
import app.chart.render.KeepScreenOn
import app.fetch.result.ChartCached
import app.fetch.result.ChartHost

import app.metrics.ChartRequest
import app.metrics.IndicatorReading
import app.metrics.OnChainIndicator

import app.cairn.util.ChangeSummary
import app.cairn.util.ChartSection
import app.cairn.util.IndicatorExplanation
import app.cairn.util.IndicatorSelector
import app.cairn.util.IndicatorStatsSection
import app.cairn.util.IndicatorSummaryCard
import app.cairn.util.PriceCard
import app.cairn.util.indicatorLabel


import app.theme.Palette
import app.theme.Spacing
import app.theme.screenHorizontalPadding

import space.cairn.data.models.IndicatorChart


/**
 * Holds the route's collected State objects, not their values, so Content reads .value itself on
 * each composition.
 */
class IndicatorChartScreen(
    viewModel: IndicatorViewModel,
    chart: IndicatorChart?,
    flag: Boolean,
    onAction: () -> Unit,
    chartState: State<Any?>,
    rangeState: State<ChartRequest>,
    toggleState: State<Boolean>,
    loadState: State<ChartHost<IndicatorChart>>,
) {
    @JvmField val viewModel: IndicatorViewModel = viewModel
    @JvmField val chart: IndicatorChart? = chart
    /**
     * Set by the route to whether the load state is ChartCached; it is only passed on to
     * IndicatorStatsSection.
     */
    @JvmField val flag: Boolean = flag
    @JvmField val onAction: () -> Unit = onAction
    /**
     * Typed Any?, but Content casts it to IndicatorReading. That cast holds while the value is an
     * IndicatorReading, which the route checks before building this screen.
     */
    @JvmField val chartState: State<Any?> = chartState
    @JvmField val rangeState: State<ChartRequest> = rangeState
    @JvmField val toggleState: State<Boolean> = toggleState
    @JvmField val loadState: State<ChartHost<IndicatorChart>> = loadState

    @Composable
    fun Content(padding: PaddingValues) {
            // The outer padding is applied before verticalScroll, and the horizontal and vertical
            // padding after it, so only the inner padding scrolls with the content.
            val horizontalPadding = screenHorizontalPadding()
            val sectionGap = Spacing.sectionGap
            Column(
                Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState())
                    .padding(horizontal = horizontalPadding, vertical = sectionGap),
            ) {
            val model = viewModel
            val indicator: OnChainIndicator = model.indicator
            val reading = chartState.value as IndicatorReading
            val chartPrice = chart
            IndicatorStatsSection(indicator, reading, chartPrice, flag)
            val modifier = Modifier
            Spacer(modifier.height(sectionGap))
            val range = rangeState.value as ChartRequest
            IndicatorSelector(range, model::onRangeSelected)
            // The price card shows only when the chart exists and carries a price list; a null
            // chart or null price skips the card and its spacer.
            val list = chartPrice?.price
            // The realised price indicator gets secondaryAccent and every other indicator gets
            // primaryAccent. The same choice is made for PriceCard and ChartSection, and
            // ChartSection's last argument is true only for the realised price.
            val onChainIndicator = OnChainIndicator.REALISED_PRICE
            val toggle = toggleState
            if (list != null) {
                Spacer(modifier.height(Spacing.itemGap))
                val booleanValue = toggle.value as Boolean
                PriceCard(
                    booleanValue,
                    model::onTogglePrice,
                    if (indicator == onChainIndicator) Palette.secondaryAccent else Palette.primaryAccent,
                    indicatorLabel(indicator),
                )
            }
            Spacer(modifier.height(Spacing.itemGap))
            // The whole load state goes in, so ChartSection decides what to show for each state,
            // while chartPrice is the chart the route took from that same state.
            ChartSection(
                loadState.value,
                chartPrice,
                toggle.value as Boolean,
                if (indicator == onChainIndicator) Palette.secondaryAccent else Palette.primaryAccent,
                indicator == onChainIndicator,
            )
            Spacer(modifier.height(sectionGap))
            // Reads chartState and rangeState again instead of reusing the locals above; within
            // one composition these give the same values.
            ChangeSummary(model.indicator, chartState.value as IndicatorReading, chartPrice, rangeState.value as ChartRequest)
            Spacer(modifier.height(sectionGap))
            IndicatorSummaryCard(indicator, onAction)
            val footerGap = Spacing.footerGap
            Spacer(modifier.height(footerGap))
            IndicatorExplanation(indicator)
            Spacer(modifier.height(footerGap))
            }
    }
}

/**
 * The route `cycle/chart/{indicatorId}`: a top bar with the indicator's name and the way back above
 * the chart screen, which keeps the screen on while it is shown.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun IndicatorChartRoute(onBack: () -> Unit, viewModel: IndicatorViewModel = hiltViewModel()) {
    // Keeps the display on for as long as this route is in composition.
    KeepScreenOn(true)
    // Each flow is collected only while the lifecycle is at least STARTED, and the four states are
    // handed down to the screen.
    val chartState = viewModel.chartState.collectAsStateWithLifecycle()
    val rangeState = viewModel.timeRange.collectAsStateWithLifecycle()
    val toggleState = viewModel.realisedPriceEnabled.collectAsStateWithLifecycle()
    val loadState = viewModel.loadingState.collectAsStateWithLifecycle()
    val colors = MaterialTheme.colorScheme
    Column(Modifier.fillMaxSize()) {
        TopAppBar(
            title = { Text(indicatorLabel(viewModel.indicator)) },
            navigationIcon = { IconButton(onClick = onBack) { Text("‹", style = MaterialTheme.typography.headlineMedium) } },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = colors.background,
                navigationIconContentColor = colors.onBackground,
                titleContentColor = colors.onBackground,
            ),
        )
        // The screen needs the indicator's reading, which comes with the first on-chain state.
        if (chartState.value is IndicatorReading) {
            // The load state's value is the chart passed to the screen, and its type decides the
            // cached flag.
            val load = loadState.value
            // onBack is also passed as onAction, so the summary card's action leaves the screen.
            IndicatorChartScreen(viewModel, load.value, load is ChartCached, onBack, chartState, rangeState, toggleState, loadState)
                .Content(PaddingValues())
        } else {
            // Shown until the first IndicatorReading arrives, with the top bar already in place.
            Box(Modifier.padding(Spacing.lg)) { CaptionText("Loading…") }
        }
    }
}
