/*
 * Keeps AlertChecker.hasAlertForWidget resumable, saving an AlertChecker and an Iterator so a pass
 * over elements can pick up where it paused. When resumed, invokeSuspend stores the incoming value
 * in result, marks label, and calls hasAlertForWidget again with null and this object.
 */
package app.alerts3;

import java.util.Iterator;

import coroutines.ContinuationInterceptor;

public final class WidgetRefreshContinuation extends ContinuationInterceptor {
   public AlertChecker savedChecker;
   public Iterator iterator;
   public Object result;
   public int label;
   public final AlertChecker checker;

   public WidgetRefreshContinuation(AlertChecker checker, ContinuationInterceptor completion) {
      super(completion);
      this.checker = checker;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks the state machine as resumed
      this.label |= Integer.MIN_VALUE;
      return this.checker.hasAlertForWidget(null, this);
   }
}
