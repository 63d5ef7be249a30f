package app.cycle

import androidx.compose.foundation.layout.b_2
import androidx.compose.foundation.layout.c_2

import app.fetch.result.ChartHost

import app.metrics.ChartRequest
import app.metrics.IndicatorReading
import app.metrics.OnChainIndicator

import k0.a1_2
import k0.k2_2
import k0.l1_2
import k0.m_2
import k0.r_2
import k0.u0_2

import app.cairn.util.ChangeSummary
import app.cairn.util.ChartSection
import app.cairn.util.IndicatorExplanation
import app.cairn.util.IndicatorSelector
import app.cairn.util.IndicatorStatsSection
import app.cairn.util.IndicatorSummaryCard
import app.cairn.util.PriceCard
import app.cairn.util.indicatorLabel

import n6.z_2

import app.theme.Palette
import app.theme.Spacing
import app.theme.screenHorizontalPadding

import space.cairn.data.models.IndicatorChart

import t.i0_2

class IndicatorChartScreen(
    viewModel: IndicatorViewModel,
    chart: IndicatorChart?,
    flag: Boolean,
    onAction: z6.a,
    chartState: a1_2,
    rangeState: a1_2,
    toggleState: a1_2,
    loadState: a1_2,
) : z6.f_2 {
    @JvmField val viewModel: IndicatorViewModel = viewModel
    @JvmField val chart: IndicatorChart? = chart
    @JvmField val flag: Boolean = flag
    @JvmField val onAction: z6.a = onAction
    @JvmField val chartState: k2_2 = chartState
    @JvmField val rangeState: k2_2 = rangeState
    @JvmField val toggleState: k2_2 = toggleState
    @JvmField val loadState: a1_2 = loadState

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        val padding = p1 as i0_2
        val composer = p2 as m_2
        val intValue = (p3 as Number).toInt()
        // With bits 6 clear, the padding bit is added: 4 when g(padding) is true, else 2. For
        // example, p3 0 with g false gives dirty 2.
        val dirty = if ((intValue and 6) == 0) intValue or (if ((composer as r_2).g(padding)) 4 else 2) else intValue
        // 0x13 is 0b10011, so the else branch needs dirty bits 16 and 2 set, bit 1 clear and y()
        // true. For example, dirty 18 with y() true runs only M().
        if ((dirty and 0x13) != 18 || !((composer as r_2).y())) {
            // The column applies the scaffold padding from p1 first, then horizontal screen
            // padding and sectionGap.
            val scrollModifier = z_2.J0(b_2.f(c_2.c, padding), z_2.w0(composer))
            val horizontalPadding = screenHorizontalPadding(composer)
            val sectionGap = Spacing.sectionGap
            val paddedModifier = b_2.h(scrollModifier, horizontalPadding, sectionGap)
            val columnMeasurePolicy: t.s_2 = t.q_2.a(t.j_2.c, w0.b_2.m, composer, 0)
            val composerImpl = composer as r_2
            val currentCompositeKeyHash = composerImpl.P
            val currentCompositionLocalMap: l1_2 = composerImpl.n()
            val modifierMaterializeOf = w0.a.c(composer, paddedModifier)
            val function0 = v1.i_2.b
            composerImpl.X()
            if (composerImpl.O) {
                composerImpl.m(function0)
            } else {
                composerImpl.g0()
            }
            k0.d_2.U(columnMeasurePolicy, composer, v1.i_2.e)
            k0.d_2.U(currentCompositionLocalMap, composer, v1.i_2.d)
            val function2 = v1.i_2.f
            if (composerImpl.O || !((composerImpl.H() == currentCompositeKeyHash == true))) {
                k0.n_2.u(currentCompositeKeyHash, composerImpl, currentCompositeKeyHash, function2)
            }
            k0.d_2.U(modifierMaterializeOf, composer, v1.i_2.c)
            val model = viewModel
            val indicator: OnChainIndicator = model.indicator
            // chartState must hold an IndicatorReading, and rangeState a ChartRequest below; any
            // other type throws ClassCastException.
            val reading = chartState.value as IndicatorReading
            val chartPrice = chart
            IndicatorStatsSection(indicator, reading, chartPrice, flag, composer, 0)
            val modifier = w0.l_2.a
            t.c_2.a(composer, c_2.b(modifier, sectionGap))
            val range = rangeState.value as ChartRequest
            composerImpl.T(572505177)
            // The bound callback is replaced only when i(model) returns true or H() returns the
            // k0.l_2.a marker. Otherwise the stored reference is passed again.
            val rangeChanged = composerImpl.i(model)
            var rememberedValue = composerImpl.H()
            val empty: u0_2 = k0.l_2.a
            if (rangeChanged || rememberedValue == empty) {
                rememberedValue = model::onRangeSelected
                composerImpl.d0(rememberedValue)
            }
            val onRangeSelected = rememberedValue as g7.e_2
            composerImpl.q(false)
            IndicatorSelector(range, onRangeSelected as z6.c_2, composer, 0)
            // The group opened here closes at q(false) after the if, whether or not the price
            // block ran.
            composerImpl.T(572506813)
            // The gap and price card appear only when the chart carries a price list. ChartSection
            // below reads toggle either way.
            val list = chartPrice?.price
            val onChainIndicator = OnChainIndicator.REALISED_PRICE
            val toggle = toggleState
            if (list != null) {
                t.c_2.a(composer, c_2.b(modifier, Spacing.itemGap))
                val booleanValue = toggle.value as Boolean
                composerImpl.T(572511511)
                val toggleChanged = composerImpl.i(model)
                var rememberedValue2 = composerImpl.H()
                if (toggleChanged || rememberedValue2 == empty) {
                    rememberedValue2 = model::onTogglePrice
                    composerImpl.d0(rememberedValue2)
                }
                val onTogglePrice = rememberedValue2 as g7.e_2
                composerImpl.q(false)
                // REALISED_PRICE draws in secondaryAccent and every other indicator in
                // primaryAccent. ChartSection repeats this rule and also gets the match as a flag.
                PriceCard(
                    booleanValue,
                    onTogglePrice as z6.a,
                    if (indicator == onChainIndicator) Palette.secondaryAccent else Palette.primaryAccent,
                    indicatorLabel(indicator),
                    composer,
                    0,
                )
            }
            composerImpl.q(false)
            t.c_2.a(composer, c_2.b(modifier, Spacing.itemGap))
            ChartSection(
                loadState.value as ChartHost,
                chartPrice,
                toggle.value as Boolean,
                if (indicator == onChainIndicator) Palette.secondaryAccent else Palette.primaryAccent,
                indicator == onChainIndicator,
                composer,
                0,
            )
            t.c_2.a(composer, c_2.b(modifier, sectionGap))
            ChangeSummary(model.indicator, chartState.value as IndicatorReading, chartPrice, rangeState.value as ChartRequest, composer, 0)
            t.c_2.a(composer, c_2.b(modifier, sectionGap))
            IndicatorSummaryCard(indicator, onAction, composer, 0)
            val footerGap = Spacing.footerGap
            t.c_2.a(composer, c_2.b(modifier, footerGap))
            IndicatorExplanation(indicator, composer, 0)
            t.c_2.a(composer, c_2.b(modifier, footerGap))
            composerImpl.q(true)
        } else {
            composer.M()
        }
        // The unit comes from m6.z_2, not the imported n6 z_2 used for the scroll modifier.
        return m6.z_2.a
    }
}
