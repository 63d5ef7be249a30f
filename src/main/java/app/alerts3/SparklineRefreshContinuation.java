/*
 * Keeps SparklineRefreshWorker.doWork resumable, with rateConstants as the one local held across a
 * suspension. When resumed, invokeSuspend stores the delivered value in result, marks label, and
 * re-enters doWork with this object so it continues at the step label records.
 */
package app.alerts3;

import app.market.RateConstants;

import coroutines.ContinuationInterceptor;

import space.cairn.work.SparklineRefreshWorker;

public final class SparklineRefreshContinuation extends ContinuationInterceptor {
   public RateConstants rateConstants;
   public Object result;
   public int label;
   public final SparklineRefreshWorker worker;

   public SparklineRefreshContinuation(SparklineRefreshWorker worker, ContinuationInterceptor completion) {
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
