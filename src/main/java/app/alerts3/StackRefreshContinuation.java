/*
 * Keeps StackRefreshWorker.scheduleNext resumable; unlike the doWork continuations, resuming
 * re-enters scheduleNext. The RefreshScheduler it had reached is kept in scheduler, and
 * invokeSuspend stores the resumed value in result and marks label before calling back in.
 */
package app.alerts3;

import coroutines.ContinuationInterceptor;

import space.cairn.work.StackRefreshWorker;

public final class StackRefreshContinuation extends ContinuationInterceptor {
   public RefreshScheduler scheduler;
   public Object result;
   public int label;
   public final StackRefreshWorker worker;

   public StackRefreshContinuation(StackRefreshWorker worker, ContinuationInterceptor completion) {
      super(completion);
      this.worker = worker;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks the state machine as resumed
      this.label |= Integer.MIN_VALUE;
      return this.worker.scheduleNext(this);
   }
}
