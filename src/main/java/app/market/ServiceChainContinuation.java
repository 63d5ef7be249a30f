/*
 * Keeps fetchPrices' owner reference and two saved values for PriceCacheRepository while the call
 * is suspended.
 */
package app.market;

/**
 * Continuation state for {@link PriceCacheRepository#fetchPrices}.
 */
public final class ServiceChainContinuation extends s6.c_2 {
    public final PriceCacheRepository owner;

    public ServiceChainContinuation(PriceCacheRepository owner, s6.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    public PriceCacheRepository service;
    public Object first;
    public Object second;
    public Object result;
    public int label;
    /**
     * Sets label's sign bit, which makes the int negative while its resume point stays in the low
     * bits, then re-enters fetchPrices.
     */
    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchPrices(null, this);
    }
}
