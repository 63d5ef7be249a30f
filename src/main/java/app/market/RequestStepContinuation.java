/*
 * Holds updateCacheEntry's owner reference and fiat currency for PriceCacheRepository while the
 * update is suspended.
 */
package app.market;

import app.metrics.FiatCurrency;

/**
 * Continuation state for {@link PriceCacheRepository#updateCacheEntry}.
 */
public final class RequestStepContinuation extends s6.c_2 {
    public final PriceCacheRepository owner;

    public RequestStepContinuation(PriceCacheRepository owner, s6.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    public PriceCacheRepository state;
    public FiatCurrency request;
    public Object result;
    public int label;
    /**
     * Flags a resume through label's sign bit, leaving its low bits intact, and re-enters
     * updateCacheEntry with a null currency.
     */
    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.updateCacheEntry(null, this);
    }
}
