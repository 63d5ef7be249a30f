/*
 * Holds an indicator and a kind that picks which CairnUtils composable runs with the composer
 * given to invoke: kind 0 draws IndicatorExplanation and any other kind draws IndicatorTitle.
 */
package app.cycle;

import app.cairn.util.CairnUtils;
import app.metrics.OnChainIndicator;

import k0.Composer;
import k0.RecomposeScopeImplKt;

import m6.Unit;

import z6.Function2;

public final class ChartSeriesAction implements Function2 {
   public final int kind;
   public final OnChainIndicator component;

   public ChartSeriesAction(OnChainIndicator component, int changed, int kind) {
      this.kind = kind;
      this.component = component;
   }

   @Override
   public final Object invoke(Object p0, Object p1) {
      // Any kind other than 0, negatives included, falls through to IndicatorTitle.
      switch(this.kind) {
      case 0:
         CairnUtils.IndicatorExplanation(this.component, (Composer)p0, RecomposeScopeImplKt.updateChangedFlags(1));
         break;
      default:
         CairnUtils.IndicatorTitle(this.component, (Composer)p0, RecomposeScopeImplKt.updateChangedFlags(1));
      }

      return Unit.INSTANCE;
   }
}
