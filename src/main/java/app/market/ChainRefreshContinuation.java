/*
 * Keeps ChainRepository.refresh's locals and resume point across suspensions and re-enters refresh
 * when resumed.
 */
package app.market;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChainRefreshContinuation extends ContinuationImpl {
    public Object pending;
    public Object result;
    public final ChainRepository owner;
    public int label;
    public t7.c_2 cursor;

    public ChainRefreshContinuation(ChainRepository $this, ContinuationImpl completion) {
        super(completion);
        this.owner = $this;
    }

    @Override
    public final Object invokeSuspend(Object p0) {
        this.result = p0;
        // The sign bit marks this call as a resume, so refresh continues from label with the saved
        // fields.
        this.label |= Integer.MIN_VALUE;
        return this.owner.refresh(this);
    }
}
