/*
 * Defers CairnUtils.IndicatorStatsSection over an indicator, its reading, its chart and a
 * ChartRequest until invoke provides the composer. All four values are captured at construction
 * and are final. The kind is stored and switched on, but the three branches make one and the same
 * call.
 */
package app.cycle;

import app.cairn.util.CairnUtils;
import app.metrics.ChartRequest;
import app.metrics.IndicatorReading;
import app.metrics.OnChainIndicator;

import k0.Composer;
import k0.RecomposeScopeImplKt;

import m6.Unit;

import space.cairn.data.models.IndicatorChart;

import z6.Function2;

public final class SeriesAction implements Function2 {
   public final int kind;
   public final OnChainIndicator component;
   public final IndicatorReading state;
   public final IndicatorChart chart;
   public final ChartRequest config;

   public SeriesAction(OnChainIndicator component, IndicatorReading state, IndicatorChart chart, ChartRequest config, int changed, int kind) {
      this.kind = kind;
      this.component = component;
      this.state = state;
      this.chart = chart;
      this.config = config;
   }

   @Override
   public final Object invoke(Object p0, Object p1) {
      switch(this.kind) {
      case 0:
         // Every branch ignores p1 and passes updateChangedFlags(1), so the call depends only on
         // the captured fields and the composer.
         CairnUtils.IndicatorStatsSection(this.component, this.state, this.chart, this.config, (Composer)p0, RecomposeScopeImplKt.updateChangedFlags(1));
         break;
      case 1:
         CairnUtils.IndicatorStatsSection(this.component, this.state, this.chart, this.config, (Composer)p0, RecomposeScopeImplKt.updateChangedFlags(1));
         break;
      default:
         CairnUtils.IndicatorStatsSection(this.component, this.state, this.chart, this.config, (Composer)p0, RecomposeScopeImplKt.updateChangedFlags(1));
      }

      return Unit.INSTANCE;
   }
}
