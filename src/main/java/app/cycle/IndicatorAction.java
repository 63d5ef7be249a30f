/*
 * Defers a CairnUtils.ChangeSummary call over a chart, an indicator and a reading until invoke
 * supplies the composer. The kind field is stored and switched on, yet each of the three branches
 * makes the identical call, so every kind value renders the same way.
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

public final class IndicatorAction implements Function2 {
   public final int kind;
   public final IndicatorChart chart;
   public final OnChainIndicator component;
   public final IndicatorReading state;

   public IndicatorAction(IndicatorChart chart, OnChainIndicator component, IndicatorReading state, int changed, int kind) {
      this.kind = kind;
      this.chart = chart;
      this.component = component;
      this.state = state;
   }

   @Override
   public final Object invoke(Object p0, Object p1) {
      switch(this.kind) {
      case 0:
         // The mask is always updateChangedFlags(1), and the second invoke argument is never read.
         CairnUtils.ChangeSummary(this.chart, this.component, this.state, (Composer)p0, RecomposeScopeImplKt.updateChangedFlags(1));
         break;
      case 1:
         CairnUtils.ChangeSummary(this.chart, this.component, this.state, (Composer)p0, RecomposeScopeImplKt.updateChangedFlags(1));
         break;
      default:
         CairnUtils.ChangeSummary(this.chart, this.component, this.state, (Composer)p0, RecomposeScopeImplKt.updateChangedFlags(1));
      }

      return Unit.INSTANCE;
   }
}
