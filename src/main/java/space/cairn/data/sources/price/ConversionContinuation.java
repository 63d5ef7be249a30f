/*
 * Resumable state for MempoolHistorySource2.convert, with a ChartWindow slot in amount, a
 * FiatCurrency slot in price and a converter reference. invokeSuspend flags label's sign bit and
 * re-enters convert with both arguments null.
 */
package space.cairn.data.sources.price;

import app.metrics.ChartWindow;
import app.metrics.FiatCurrency;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConversionContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public ChartWindow amount;
    public FiatCurrency price;
    public MempoolHistorySource2 converter;
    public final MempoolHistorySource2 owner;
    public ConversionContinuation(MempoolHistorySource2 owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return owner.convert(null, null, this);
    }
}
