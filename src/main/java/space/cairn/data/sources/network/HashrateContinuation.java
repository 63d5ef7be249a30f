/*
 * On resume, invokeSuspend puts the incoming value in result and re-enters fetchStats with this
 * same instance.
 */
package space.cairn.data.sources.network;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspension state of MempoolFetcher.fetchStats.
public final class HashrateContinuation extends ContinuationImpl {
    public Object L$0;
    public Object result;
    public int label;
    public final MempoolFetcher this$0;

    public HashrateContinuation(MempoolFetcher mempoolFetcher, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = mempoolFetcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing Integer.MIN_VALUE into label flags the call as a resume and keeps the lower bits.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchStats(this);
    }
}
