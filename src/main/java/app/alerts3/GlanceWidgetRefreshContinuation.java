/*
 * Lets WidgetActiveChecker.hasActiveWidgets suspend and resume, keeping a GlanceAppWidgetManager
 * and an Iterator in fields so iteration can continue from the element it had reached. When
 * resumed, invokeSuspend stores the incoming value in result, marks label, and calls
 * hasActiveWidgets again with null and this object.
 */
package app.alerts3;

import androidx.glance.appwidget.GlanceAppWidgetManager;

import java.util.Iterator;

import coroutines.ContinuationInterceptor;

public final class GlanceWidgetRefreshContinuation extends ContinuationInterceptor {
   public GlanceAppWidgetManager manager;
   public Iterator iterator;
   public Object result;
   public int label;
   public final WidgetActiveChecker checker;

   public GlanceWidgetRefreshContinuation(WidgetActiveChecker checker, ContinuationInterceptor completion) {
      super(completion);
      this.checker = checker;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks the state machine as resumed
      this.label |= Integer.MIN_VALUE;
      return this.checker.hasActiveWidgets(null, this);
   }
}
