/*
 * Keeps saveSnapshot's derived snapshot and first saved value for StackSyncRepository while the
 * call is suspended.
 */
package app.market;

/**
 * Continuation state for {@link StackSyncRepository#saveSnapshot}.
 */
public final class RequestFetchContinuation extends s6.c_2 {
    public final StackSyncRepository owner;

    public RequestFetchContinuation(StackSyncRepository owner, s6.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    public DerivedSnapshot request;
    public Object first;
    public Object result;
    public int label;
    /**
     * Records the resumed value, sets the sign bit of label and calls saveSnapshot again with this
     * frame.
     */
    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.saveSnapshot(null, this);
    }
}
