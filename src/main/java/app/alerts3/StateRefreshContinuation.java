/*
 * Holds AlertChecker.hasStackAlertActive's step in label and its latest resumed value in result,
 * with no other locals. When resumed, invokeSuspend records the value, marks label, and calls
 * hasStackAlertActive with this object.
 */
package app.alerts3;

import coroutines.ContinuationInterceptor;

public final class StateRefreshContinuation extends ContinuationInterceptor {
   public Object result;
   public int label;
   public final AlertChecker checker;

   public StateRefreshContinuation(AlertChecker checker, ContinuationInterceptor completion) {
      super(completion);
      this.checker = checker;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks the state machine as resumed
      this.label |= Integer.MIN_VALUE;
      return this.checker.hasStackAlertActive(this);
   }
}
