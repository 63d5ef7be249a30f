/*
 * Re-invokes the KeepScreenOn composable with the captured keepOn flag when called with a
 * Composer.
 */
package app.chart.render;

import runtime.Composer;

import runtime.CoroutineContextHelper;

import kotlin.Unit;

import functions.Function2;

public final class BooleanLambda implements Function2 {
   public final int changed;
   public final boolean keepOn;

   public BooleanLambda(boolean keepOn, int changed) {
      this.keepOn = keepOn;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      ((Number)changed).intValue();
      // The change value passed to invoke is read but unused; the captured mask gets bit 0 set, so
      // 4 becomes 5, before updateChangedFlags.
      int flags = CoroutineContextHelper.updateChangedFlags(this.changed | 1);
      MarketViewsKt.KeepScreenOn(this.keepOn, (Composer)composer, flags);
      return Unit.INSTANCE;
   }
}
