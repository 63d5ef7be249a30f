/*
 * Carries AlertChecker.checkForegroundAlert across suspensions, with savedValue and progress
 * holding its locals. When resumed, invokeSuspend saves the incoming value in result, marks label,
 * and re-enters checkForegroundAlert with a null first argument and this object.
 */
package app.alerts3;

import app.widget.ProgressState;

import coroutines.ContinuationInterceptor;

public final class FlowRefreshContinuation extends ContinuationInterceptor {
   public Object savedValue;
   public ProgressState progress;
   public Object result;
   public int label;
   public final AlertChecker checker;

   public FlowRefreshContinuation(AlertChecker checker, ContinuationInterceptor completion) {
      super(completion);
      this.checker = checker;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks the state machine as resumed
      this.label |= Integer.MIN_VALUE;
      return this.checker.checkForegroundAlert(null, this);
   }
}
