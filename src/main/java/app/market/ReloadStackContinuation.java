/*
 * Keeps StackSyncRepository.reloadStack's locals, including a name, across suspensions and
 * re-enters reloadStack when resumed.
 */
package app.market;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReloadStackContinuation extends ContinuationImpl {
    public t7.a cursor;
    public Object result;
    public final StackSyncRepository owner;
    public int label;
    public String name;
    public Object pending;

    public ReloadStackContinuation(StackSyncRepository $this, ContinuationImpl completion) {
        super(completion);
        this.owner = $this;
    }

    @Override
    public final Object invokeSuspend(Object p0) {
        this.result = p0;
        // The sign bit marks a resume, so the null argument is ignored and state comes from these
        // fields.
        this.label |= Integer.MIN_VALUE;
        return this.owner.reloadStack(null, this);
    }
}
