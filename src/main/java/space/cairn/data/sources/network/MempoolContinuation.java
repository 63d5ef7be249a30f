/*
 * invokeSuspend stores the resumed value in result and calls fetch again with this object, keeping
 * J$0 and L$0 between steps.
 */
package space.cairn.data.sources.network;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspension state of MempoolBlockSource.fetch.
public final class MempoolContinuation extends ContinuationImpl {
    public Object L$0;
    public long J$0;
    public Object result;
    public int label;
    public final MempoolBlockSource this$0;

    public MempoolContinuation(MempoolBlockSource mempoolBlockSource, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = mempoolBlockSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, and the label number in the low bits is left intact.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetch(this);
    }
}
