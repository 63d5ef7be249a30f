/*
 * Resumable state for MempoolSpotPriceSource.quote, holding a FiatCurrency in price and a source
 * reference besides owner. invokeSuspend saves the result, sets label's sign bit and re-enters
 * quote with a null first argument.
 */
package space.cairn.data.sources.price;

import app.metrics.FiatCurrency;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PricesContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public FiatCurrency price;
    public MempoolSpotPriceSource source;
    public final MempoolSpotPriceSource owner;
    public PricesContinuation(MempoolSpotPriceSource owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return owner.quote(null, this);
    }
}
