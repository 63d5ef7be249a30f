/*
 * Holds renameWallet's service, watched wallet and name for WalletConnectService while the call is
 * suspended.
 */
package app.market;

/**
 * Continuation state for {@link WalletConnectService#renameWallet}.
 */
public final class NamedServiceContinuation extends s6.c_2 {
    public final WalletConnectService owner;

    public NamedServiceContinuation(WalletConnectService owner, s6.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    public WalletConnectService service;
    public WatchedWallet request;
    public String name;
    public Object result;
    public int label;
    /**
     * Records the resumed value, sets label's sign bit so its resume point is kept, and re-enters
     * renameWallet.
     */
    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.renameWallet(null, null, this);
    }
}
