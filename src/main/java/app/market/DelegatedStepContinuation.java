/*
 * Holds syncAllConnections' owner, cursor and first value for NwcWalletSync while the call waits.
 */
package app.market;

/**
 * Continuation state for {@link NwcWalletSync#syncAllConnections}.
 */
public final class DelegatedStepContinuation extends s6.c_2 {
    public final NwcWalletSync owner;

    public DelegatedStepContinuation(NwcWalletSync owner, s6.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    public NwcWalletSync state;
    public t7.a cursor;
    public Object first;
    public Object result;
    public int label;
    /**
     * Sets the sign bit of label without losing its resume point, then re-enters
     * syncAllConnections with this frame.
     */
    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.syncAllConnections(this);
    }
}
