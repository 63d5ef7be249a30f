/*
 * Holds removeStack's first saved value and stack name while StackSyncRepository's call is
 * suspended.
 */
package app.market;

/**
 * Continuation state for {@link StackSyncRepository#removeStack}.
 */
public final class NamedLookupContinuation extends s6.c_2 {
    public final StackSyncRepository owner;

    public NamedLookupContinuation(StackSyncRepository owner, s6.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    public Object first;
    public String name;
    public Object result;
    public int label;
    /**
     * Flags the resume through label's sign bit and calls removeStack again with a null name and
     * this frame.
     */
    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.removeStack(null, this);
    }
}
