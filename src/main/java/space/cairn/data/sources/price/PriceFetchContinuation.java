/*
 * Resumable state for MempoolHistorySource.fetchHistory with a FiatCurrency slot in price.
 * invokeSuspend saves the resumed value, sets label's sign bit and re-enters fetchHistory with a
 * null first argument.
 */
package space.cairn.data.sources.price;

import app.metrics.FiatCurrency;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PriceFetchContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public FiatCurrency price;
    public final MempoolHistorySource owner;
    public PriceFetchContinuation(MempoolHistorySource owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return owner.fetchHistory(null, this);
    }
}
