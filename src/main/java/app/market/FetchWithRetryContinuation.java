/*
 * Keeps StackSyncRepository.fetchWithRetry's locals, such as a count and a name, across
 * suspensions and re-enters that method when resumed.
 */
package app.market;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchWithRetryContinuation extends ContinuationImpl {
    public int count;
    public Object result;
    public int label;
    public String name;
    public StackSyncRepository output;
    public final StackSyncRepository owner;

    public FetchWithRetryContinuation(StackSyncRepository $this, ContinuationImpl completion) {
        super(completion);
        this.owner = $this;
    }

    @Override
    public final Object invokeSuspend(Object p0) {
        this.result = p0;
        // The sign bit marks a resume, so the null argument is ignored.
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchWithRetry(null, this);
    }
}
