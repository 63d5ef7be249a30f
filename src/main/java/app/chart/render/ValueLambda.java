/*
 * Re-invokes a host-based composable with the captured ChartHost. Variants 0 and 1 render
 * PercentChange and any other value renders StateDot, each passing the stored changed mask with
 * bit 0 set.
 */
package app.chart.render;

import app.fetch.result.ChartHost;

import runtime.Composer;

import runtime.CoroutineContextHelper;

import kotlin.Unit;

import functions.Function2;

public final class ValueLambda implements Function2 {
   public final int variant;
   public final int changed;
   public final ChartHost host;

   public ValueLambda(ChartHost host, int changed, int variant) {
      this.variant = variant;
      this.host = host;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      int value = this.variant;
      ((Number)changed).intValue();
      // Arms 0 and 1 are the same call, so only default differs.
      switch (value) {
         case 0:
            // A captured mask of 8 becomes 9 before updateChangedFlags; a mask already odd passes
            // through as is.
            value = CoroutineContextHelper.updateChangedFlags(this.changed | 1);
            MarketViewsKt.PercentChange(this.host, (Composer)composer, value);
            return Unit.INSTANCE;
         case 1:
            value = CoroutineContextHelper.updateChangedFlags(this.changed | 1);
            MarketViewsKt.PercentChange(this.host, (Composer)composer, value);
            return Unit.INSTANCE;
         default:
            value = CoroutineContextHelper.updateChangedFlags(this.changed | 1);
            MarketViewsKt.StateDot(this.host, (Composer)composer, value);
            return Unit.INSTANCE;
      }
   }
}
