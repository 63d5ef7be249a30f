/*
 * Holds refreshIfStale's service reference for PriceRefresher while the check is suspended.
 */
package app.market;

/**
 * Continuation state for {@link PriceRefresher#refreshIfStale}.
 */
public final class ServiceResultContinuation extends s6.c_2 {
    public final PriceRefresher owner;

    public ServiceResultContinuation(PriceRefresher owner, s6.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    public PriceRefresher service;
    public Object result;
    public int label;
    /**
     * refreshIfStale is static, so after label's sign bit is set, the owner goes in as its first
     * argument.
     */
    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return PriceRefresher.refreshIfStale(this.owner, this);
    }
}
