/*
 * Keeps StackSyncRepository.syncStack's locals, including the StackDefinition, across suspensions
 * and re-enters syncStack when resumed.
 */
package app.market;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import space.cairn.domain.stack.StackDefinition;

public final class SyncStackContinuation extends ContinuationImpl {
    public StackDefinition definition;
    public Object first;
    public Object result;
    public StackSyncRepository symbol;
    public final StackSyncRepository owner;
    public int label;

    public SyncStackContinuation(StackSyncRepository $this, ContinuationImpl completion) {
        super(completion);
        this.owner = $this;
    }

    @Override
    public final Object invokeSuspend(Object p0) {
        this.result = p0;
        // The sign bit marks a resume, so the null argument is ignored and state comes from these
        // fields.
        this.label |= Integer.MIN_VALUE;
        return this.owner.syncStack(null, this);
    }
}
