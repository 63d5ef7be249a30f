/*
 * Captures an indicator, its reading, its chart and an enabled flag so that
 * CairnUtils.IndicatorSummaryCard can run later with the composer given to invoke. The second
 * invoke argument is never read, and Unit is always returned.
 */
package app.cycle;

import app.cairn.util.CairnUtils;
import app.metrics.IndicatorReading;
import app.metrics.OnChainIndicator;

import k0.Composer;
import k0.RecomposeScopeImplKt;

import m6.Unit;

import space.cairn.data.models.IndicatorChart;

import z6.Function2;

public final class ChartRenderAction implements Function2 {
   public final OnChainIndicator component;
   public final IndicatorReading state;
   public final IndicatorChart chart;
   public final boolean enabled;

   public ChartRenderAction(OnChainIndicator component, IndicatorReading state, IndicatorChart chart, boolean enabled, int changed) {
      this.component = component;
      this.state = state;
      this.chart = chart;
      this.enabled = enabled;
   }

   @Override
   public final Object invoke(Object p0, Object p1) {
      // The changed mask is always updateChangedFlags(1), whatever p1 holds, so every call passes
      // the same mask.
      CairnUtils.IndicatorSummaryCard(this.component, this.state, this.chart, this.enabled, (Composer)p0, RecomposeScopeImplKt.updateChangedFlags(1));
      return Unit.INSTANCE;
   }
}
