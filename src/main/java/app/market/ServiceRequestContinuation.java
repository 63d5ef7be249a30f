/*
 * Keeps removeWallet's watched wallet and service reference for WalletConnectService while the
 * call is suspended.
 */
package app.market;

/**
 * Continuation state for {@link WalletConnectService#removeWallet}.
 */
public final class ServiceRequestContinuation extends s6.c_2 {
    public final WalletConnectService owner;

    public ServiceRequestContinuation(WalletConnectService owner, s6.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    public WatchedWallet request;
    public WalletConnectService service;
    public Object result;
    public int label;
    /**
     * Records the resumed value, sets label's sign bit and re-enters removeWallet with a null
     * wallet and this frame.
     */
    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.removeWallet(null, this);
    }
}
