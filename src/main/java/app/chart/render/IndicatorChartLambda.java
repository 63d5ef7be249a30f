/*
 * Re-invokes one of two chart composables with captured arguments. Instances built with a
 * ChartHost get variant 2 and call CairnUtils.ChartSection; instances built with an AlertEngine
 * and variant 0 or 1 call MarketViewsKt.ChartPanel. Which cast of target invoke performs depends
 * only on variant, so the constructor used and variant must agree.
 */
package app.chart.render;

import app.fetch.result.ChartHost;

import app.cairn.util.CairnUtils;

import runtime.Composer;

import runtime.CoroutineContextHelper;

import kotlin.Unit;

import space.cairn.data.models.IndicatorChart;

import ui.AlertEngine;

import functions.Function2;

public final class IndicatorChartLambda implements Function2 {
   public final int variant;
   // a ChartHost for the default variant, an AlertEngine otherwise
   public final Object target;
   public final IndicatorChart chart;
   public final boolean flag;
   public final long longValue;
   public final boolean secondFlag;

   /**
    * Fixes variant at 2, so invoke takes the default branch and casts target back to ChartHost;
    * the changed argument is not kept.
    */
   public IndicatorChartLambda(ChartHost host, IndicatorChart chart, boolean flag, long longValue, boolean secondFlag, int changed) {
      this.variant = 2;
      this.target = host;
      this.chart = chart;
      this.flag = flag;
      this.longValue = longValue;
      this.secondFlag = secondFlag;
   }

   /**
    * variant must be 0 or 1 here: with 2, invoke would cast this AlertEngine to ChartHost and
    * throw ClassCastException. The changed argument is not kept.
    */
   public IndicatorChartLambda(IndicatorChart chart, boolean flag, AlertEngine engine, long longValue, boolean secondFlag, int changed, int variant) {
      this.variant = variant;
      this.chart = chart;
      this.flag = flag;
      this.target = engine;
      this.longValue = longValue;
      this.secondFlag = secondFlag;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // Arms 0 and 1 are identical, each passing the fixed mask 385 to updateChangedFlags, while
      // the default arm uses 1 and calls a different composable with the arguments in another
      // order.
      switch (this.variant) {
         case 0: {
            AlertEngine engine = (AlertEngine)this.target;
            Composer currentComposer = (Composer)composer;
            ((Number)changed).intValue();
            int flags = CoroutineContextHelper.updateChangedFlags(385);
            MarketViewsKt.ChartPanel(this.chart, this.flag, engine, this.longValue, this.secondFlag, currentComposer, flags);
            return Unit.INSTANCE;
         }
         case 1: {
            AlertEngine engine = (AlertEngine)this.target;
            Composer currentComposer = (Composer)composer;
            ((Number)changed).intValue();
            int flags = CoroutineContextHelper.updateChangedFlags(385);
            MarketViewsKt.ChartPanel(this.chart, this.flag, engine, this.longValue, this.secondFlag, currentComposer, flags);
            return Unit.INSTANCE;
         }
         default: {
            ChartHost host = (ChartHost)this.target;
            Composer currentComposer = (Composer)composer;
            ((Number)changed).intValue();
            int flags = CoroutineContextHelper.updateChangedFlags(1);
            CairnUtils.ChartSection(host, this.chart, this.flag, this.longValue, this.secondFlag, currentComposer, flags);
            return Unit.INSTANCE;
         }
      }
   }
}
