/*
 * invokeSuspend keeps the value it is resumed with in result and passes this object back to
 * getMempoolState.
 */
package space.cairn.data.sources.network;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspension state of MempoolHashrateSource.getMempoolState.
public final class MempoolStateContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final MempoolHashrateSource this$0;

    public MempoolStateContinuation(MempoolHashrateSource mempoolHashrateSource, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = mempoolHashrateSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit tells a resume apart from a fresh call while keeping the label's
        // lower bits.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getMempoolState(this);
    }
}
