/*
 * Builds the Cycle Lab widget body from a chart host. CycleLabScreen unpacks a CycleReading from
 * the host and turns its composite score into a PhaseTone colour. It then passes the reading, the
 * raw score and that colour to PhaseIndicator, which only wraps them in a padded WidgetContainer
 * before handing them to PhaseGauge.
 */
package cairn.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.fetch.result.ChartCached
import app.fetch.result.ChartHost
import app.fetch.result.ChartWithTime
import app.metrics.CyclePhase
import app.metrics.CycleStateHolder as CycleReading
import androidx.glance.GlanceModifier
import app.stack.ui.PriceComponents
import app.widget2.WidgetContainer
import palette.PhaseTone
import space.cairn.widget.Dot
import space.cairn.widget.colorFor
import space.cairn.widget.renderChip
import space.cairn.widget.LocalWidgetTheme

/**
 * Cycle Lab widget content: the header dot takes the load state's colour,
 * the body takes the colour of the phase the current score falls into.
 */

@JvmField
val firstPhaseName = CyclePhase.values().first().label

@JvmField
val lastPhaseName = CyclePhase.values().last().label

@Composable
fun CycleLabScreen(cache: ChartHost<*>) {
    val space = LocalWidgetTheme.current
    val colors = space.colors
    // Tries ChartWithTime first, then ChartCached. A host of any other kind gives null data, and a
    // null score then falls through to the muted colour.
    val data = (cache as? ChartWithTime<*>)?.value as CycleReading?
        ?: (cache as? ChartCached<*>)?.value as CycleReading?

    val cersValue = data?.composite?.score
    val phaseColor = if (cersValue != null) {
        // Each bound is exclusive, so a score on a boundary moves up a phase: 25 is RECOVERY, 50
        // is NEUTRAL, and 80 and above is EUPHORIA. Any score under 25, negatives included, is
        // ACCUMULATION.
        val phase = when {
            cersValue < 25 -> PhaseTone.ACCUMULATION
            cersValue < 45 -> PhaseTone.RECOVERY
            cersValue < 60 -> PhaseTone.NEUTRAL
            cersValue < 80 -> PhaseTone.HEATING
            else -> PhaseTone.EUPHORIA
        }
        colors.phaseColor(phase)
    } else colors.muted

    val statusColor = colorFor(cache, colors)

    renderChip(
        "Cycle Lab",
        Dot(statusColor),
        null,
        0,
    ) {
        PhaseIndicator(data, cersValue, phaseColor)
    }
}

@Composable
fun PhaseIndicator(data: CycleReading?, cersValue: Int?, phaseColor: Color) {
    val colors = LocalWidgetTheme.current.colors

    WidgetContainer(
        PriceComponents.withPaddings(
            GlanceModifier,
        ),
    ) {
        PhaseGauge(data, phaseColor, cersValue, colors)
    }
}
