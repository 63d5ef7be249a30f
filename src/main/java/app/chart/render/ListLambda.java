/*
 * Re-runs MarketViewsKt.Sparkline with a captured list, long, AlertEngine, float and flag whenever
 * the Composer calls it.
 */
package app.chart.render;

import java.util.List;

import runtime.Composer;

import runtime.CoroutineContextHelper;

import kotlin.Unit;

import ui.AlertEngine;

import functions.Function2;

public final class ListLambda implements Function2 {
   public final int variant;
   public final List items;
   public final long longValue;
   public final AlertEngine engine;
   public final float floatValue;
   public final boolean flag;

   /**
    * The changed argument is dropped; invoke always uses the fixed mask 25009 instead.
    */
   public ListLambda(List items, long longValue, AlertEngine engine, float floatValue, boolean flag, int changed, int variant) {
      this.variant = variant;
      this.items = items;
      this.longValue = longValue;
      this.engine = engine;
      this.floatValue = floatValue;
      this.flag = flag;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      List list = this.items;
      // Both switch arms pass identical arguments and the same mask, so every variant value
      // produces the same Sparkline call.
      switch (this.variant) {
         case 0: {
            Composer currentComposer = (Composer)composer;
            ((Number)changed).intValue();
            int flags = CoroutineContextHelper.updateChangedFlags(25009);
            MarketViewsKt.Sparkline(list, this.longValue, this.engine, this.floatValue, this.flag, currentComposer, flags);
            return Unit.INSTANCE;
         }
         default: {
            Composer currentComposer = (Composer)composer;
            ((Number)changed).intValue();
            int flags = CoroutineContextHelper.updateChangedFlags(25009);
            MarketViewsKt.Sparkline(list, this.longValue, this.engine, this.floatValue, this.flag, currentComposer, flags);
            return Unit.INSTANCE;
         }
      }
   }
}
