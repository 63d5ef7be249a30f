/*
 * Keeps refresh's cursor and first saved value for ChainDataRepository while the call is
 * suspended.
 */
package app.market;

/**
 * Continuation state for {@link ChainDataRepository#refresh}.
 */
public final class CursorFetchContinuation extends s6.c_2 {
    public final ChainDataRepository owner;

    public CursorFetchContinuation(ChainDataRepository owner, s6.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    public t7.c_2 cursor;
    public Object first;
    public Object result;
    public int label;
    /**
     * ORing Integer.MIN_VALUE into label sets only the sign bit, so the resume point survives;
     * refresh then runs again with this frame.
     */
    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.refresh(this);
    }
}
