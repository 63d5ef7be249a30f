/*
 * Preserves PriceRefreshWorker.doWork between suspensions by keeping the currency array, a second
 * currency array and a ChainConstants value in fields across each pause. When resumed,
 * invokeSuspend records the incoming value in result, marks label, and calls doWork with this
 * object so the worker reads back those fields and its step.
 */
package app.alerts3;

import app.market.ChainConstants;

import app.metrics.FiatCurrency;

import coroutines.ContinuationInterceptor;

import space.cairn.work.PriceRefreshWorker;

public final class PriceRefreshContinuation extends ContinuationInterceptor {
   public FiatCurrency[] currencies;
   public ChainConstants chainConstants;
   public FiatCurrency[] remainingCurrencies;
   public Object result;
   public int label;
   public final PriceRefreshWorker worker;

   public PriceRefreshContinuation(PriceRefreshWorker worker, ContinuationInterceptor completion) {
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
