/*
 * Re-runs MarketViewsKt.StatusMessage with the captured ChartHost and AlertEngine when invoked
 * with a Composer.
 */
package app.chart.render;

import app.fetch.result.ChartHost;

import runtime.Composer;

import runtime.CoroutineContextHelper;

import kotlin.Unit;

import ui.AlertEngine;

import functions.Function2;

public final class ChartStepLambda implements Function2 {
   public final int variant;
   public final ChartHost host;
   public final AlertEngine engine;

   /**
    * The changed argument is not stored; invoke uses a fixed mask of 1 instead.
    */
   public ChartStepLambda(ChartHost host, AlertEngine engine, int changed, int variant) {
      this.variant = variant;
      this.host = host;
      this.engine = engine;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      int value = this.variant;
      Composer currentComposer = (Composer)composer;
      ((Number)changed).intValue();
      // Both switch arms make the same call with updateChangedFlags(1), so the value of variant
      // does not change what is rendered.
      switch (value) {
         case 0:
            value = CoroutineContextHelper.updateChangedFlags(1);
            MarketViewsKt.StatusMessage(this.host, this.engine, currentComposer, value);
            return Unit.INSTANCE;
         default:
            value = CoroutineContextHelper.updateChangedFlags(1);
            MarketViewsKt.StatusMessage(this.host, this.engine, currentComposer, value);
            return Unit.INSTANCE;
      }
   }
}
