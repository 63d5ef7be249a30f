/*
 * Keeps StackSyncRepository.renameStack's locals, a name and a value, across a suspension and
 * re-enters renameStack when resumed.
 */
package app.market;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RenameStackContinuation extends ContinuationImpl {
    public StackSyncRepository self;
    public Object result;
    public int label;
    public String name;
    public final StackSyncRepository owner;
    public String value;

    public RenameStackContinuation(StackSyncRepository $this, ContinuationImpl completion) {
        super(completion);
        this.owner = $this;
    }

    @Override
    public final Object invokeSuspend(Object p0) {
        this.result = p0;
        // The sign bit marks a resume, so the two null arguments go unused.
        this.label |= Integer.MIN_VALUE;
        return this.owner.renameStack(null, null, this);
    }
}
