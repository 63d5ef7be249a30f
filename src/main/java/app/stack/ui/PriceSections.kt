/*
 * Three thin wrappers that place price content inside the widget's containers. LabeledText and
 * SectionPriceSection put a row or section body into a WidgetContainer. SectionChart reads the
 * current widget theme's colours and hands them, with the charts, to PriceContent inside
 * OnChainSupport's scoped content, which fills the available size.
 */
package app.stack.ui

// Price sections that nothing calls (a labelled text, the chart section and the price section
// of merged price widgets), as they were recovered, out of the build (README).

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.LocalSize
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.text.Text
import app.chart.WidgetUtils
import app.fetch.result.ChartCached
import app.fetch.result.ChartHost
import app.fetch.result.ChartWithTime
import app.layout.WidgetContainer
import app.metrics.BtcPrice
import app.metrics.FiatCurrency
import app.metrics.Ratio
import app.metrics.Sparkline
import app.textstyle.rememberMutedChartStyle
import app.textstyle.rememberPrimaryChartStyle
import app.textstyle.rememberTertiaryChartStyle
import app.widget3.PriceContent
import app.widget3.PriceWidget
import space.cairn.data.sources.onchain.OnChainSupport
import space.cairn.widget.Dot
import space.cairn.widget.LocalWidgetTheme
import space.cairn.widget.colorFor
import space.cairn.widget.ranked
import java.util.Locale
import kotlin.math.abs
import kotlin.math.absoluteValue

/**
 * The caller's modifier sizes the container; title and value go to LabelRowContent unchanged.
 */
@Composable
internal fun LabeledText(title: String, value: String, m: GlanceModifier) = WidgetContainer(m) { LabelRowContent(title, value) }

@Composable
internal fun SectionChart(
    currency: FiatCurrency,
    priceChart: ChartHost<*>?,
    ratioChart: ChartHost<*>?,
    ozPrice: Double?,
) {
    val c = LocalWidgetTheme.current.colors
    OnChainSupport.provideScopedContent(GlanceModifier.fillMaxSize()) {
        // The colours come first here and the currency sits between the two charts, so the
        // argument order differs from this function's own.
        PriceContent(c, priceChart, currency, ratioChart, ozPrice)
    }
}

/**
 * Unlike LabeledText, this container always fills the size it is given.
 */
@Composable
internal fun SectionPriceSection(
    currency: FiatCurrency,
    priceChart: ChartHost<*>?,
    ratioChart: ChartHost<*>?,
) = WidgetContainer(GlanceModifier.fillMaxSize()) { PriceSectionContent(priceChart, currency, ratioChart) }

