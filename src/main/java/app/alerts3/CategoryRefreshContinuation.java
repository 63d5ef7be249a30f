/*
 * Holds the suspended progress of CategoryRefreshWorker.doWork: savedValue, savedIndex and
 * savedFlag keep its locals between suspensions. When resumed, invokeSuspend stores the incoming
 * value in result, marks label, and calls doWork again with this same object so it continues from
 * the recorded step.
 */
package app.alerts3;

import coroutines.ContinuationInterceptor;

import space.cairn.work.CategoryRefreshWorker;

public final class CategoryRefreshContinuation extends ContinuationInterceptor {
   public Object savedValue;
   public int savedIndex;
   public boolean savedFlag;
   public Object result;
   public int label;
   public final CategoryRefreshWorker worker;

   public CategoryRefreshContinuation(CategoryRefreshWorker worker, ContinuationInterceptor completion) {
      super(completion);
      this.worker = worker;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks the state machine as resumed
      this.label |= Integer.MIN_VALUE;
      return this.worker.doWork(this);
   }
}
