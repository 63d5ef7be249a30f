/*
 * Keeps setStackError's snapshot, name and owner reference for StackSyncRepository while the call
 * is suspended.
 */
package app.market;

/**
 * Continuation state for {@link StackSyncRepository#setStackError}.
 */
public final class NamedRequestContinuation extends s6.c_2 {
    public final StackSyncRepository owner;

    public NamedRequestContinuation(StackSyncRepository owner, s6.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    public DerivedSnapshot request;
    public String name;
    public StackSyncRepository service;
    public Object result;
    public int label;
    /**
     * Sets the sign bit of label and re-enters setStackError with null arguments plus this frame.
     */
    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.setStackError(null, null, this);
    }
}
