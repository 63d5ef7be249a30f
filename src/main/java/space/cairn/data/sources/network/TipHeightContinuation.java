/*
 * On resume, invokeSuspend saves the incoming value in result and re-enters getFees with this same
 * instance.
 */
package space.cairn.data.sources.network;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspension state of MempoolFeesSource.getFees.
public final class TipHeightContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final MempoolFeesSource this$0;

    public TipHeightContinuation(MempoolFeesSource mempoolFeesSource, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = mempoolFeesSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE flags a resume and leaves the label number in the low bits
        // unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getFees(this);
    }
}
