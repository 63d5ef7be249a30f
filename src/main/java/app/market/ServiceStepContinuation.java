/*
 * Keeps refreshBalances' service reference for WalletConnectService while the refresh is
 * suspended.
 */
package app.market;

/**
 * Continuation state for {@link WalletConnectService#refreshBalances}.
 */
public final class ServiceStepContinuation extends s6.c_2 {
    public final WalletConnectService owner;

    public ServiceStepContinuation(WalletConnectService owner, s6.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    public WalletConnectService service;
    public Object result;
    public int label;
    /**
     * Stores the resumed value, sets label's sign bit without losing its resume point, and
     * re-enters refreshBalances.
     */
    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.refreshBalances(this);
    }
}
