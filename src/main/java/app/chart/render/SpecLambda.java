/*
 * Re-invokes MarketViewsKt.TorStatusBanner with a captured IndicatorSource, Producer and
 * AlertEngine when called with a Composer.
 */
package app.chart.render;

import app.net.IndicatorSource;

import runtime.Composer;

import runtime.CoroutineContextHelper;

import kotlin.Unit;

import ui.AlertEngine;

import functions.Function2;

import functions.Producer;

public final class SpecLambda implements Function2 {
   public final int variant;
   public final int changed;
   public final IndicatorSource source;
   public final Producer producer;
   public final AlertEngine engine;

   /**
    * Unlike some sibling lambdas, the changed mask is kept and reused on every invocation.
    */
   public SpecLambda(IndicatorSource source, Producer producer, AlertEngine engine, int changed, int variant) {
      this.variant = variant;
      this.source = source;
      this.producer = producer;
      this.engine = engine;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      int value = this.variant;
      ((Number)changed).intValue();
      // Both arms are identical, so variant has no effect on the call.
      switch (value) {
         case 0:
            // The captured mask gets bit 0 set before updateChangedFlags; for example 6 becomes 7,
            // while an odd value such as 3 is unchanged.
            value = CoroutineContextHelper.updateChangedFlags(this.changed | 1);
            MarketViewsKt.TorStatusBanner(this.source, this.producer, this.engine, (Composer)composer, value);
            return Unit.INSTANCE;
         default:
            value = CoroutineContextHelper.updateChangedFlags(this.changed | 1);
            MarketViewsKt.TorStatusBanner(this.source, this.producer, this.engine, (Composer)composer, value);
            return Unit.INSTANCE;
      }
   }
}
