/*
 * On resume, invokeSuspend stores the incoming value in result and calls fetchMempoolLn again,
 * passing itself.
 */
package space.cairn.data.sources.lightning;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspension state of MempoolLightningSource.fetchMempoolLn.
public final class MempoolLnStatsContinuation extends ContinuationImpl {
    public MempoolLightningSource L$0;
    public Object result;
    public int step;
    public final MempoolLightningSource this$0;

    public MempoolLnStatsContinuation(MempoolLightningSource mempoolLightningSource, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = mempoolLightningSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE flags this entry as a resume without disturbing the step
        // number in the low bits.
        this.step |= Integer.MIN_VALUE;
        return this.this$0.fetchMempoolLn(this);
    }
}
