/*
 * invokeSuspend keeps the value it is resumed with in result and hands this object back to
 * fetchOneMl.
 */
package space.cairn.data.sources.lightning;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspension state of OneMlLightningSource.fetchOneMl.
public final class OneMlStatisticsContinuation extends ContinuationImpl {
    public OneMlLightningSource L$0;
    public Object result;
    public int step;
    public final OneMlLightningSource this$0;

    public OneMlStatisticsContinuation(OneMlLightningSource oneMlLightningSource, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = oneMlLightningSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the re-entry as a resume, and the step number in the lower bits stays
        // unchanged.
        this.step |= Integer.MIN_VALUE;
        return this.this$0.fetchOneMl(this);
    }
}
