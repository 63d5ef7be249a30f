/*
 * Keeps updateWatch's service and its two saved values for WalletConnectService while the call is
 * suspended.
 */
package app.market;

/**
 * Continuation state for {@link WalletConnectService#updateWatch}.
 */
public final class PairServiceContinuation extends s6.c_2 {
    public final WalletConnectService owner;

    public PairServiceContinuation(WalletConnectService owner, s6.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    public WalletConnectService service;
    public Object first;
    public Object second;
    public Object result;
    public int label;
    /**
     * Flags the resume in label's sign bit and re-enters updateWatch with two nulls and this
     * frame.
     */
    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.updateWatch(null, null, this);
    }
}
