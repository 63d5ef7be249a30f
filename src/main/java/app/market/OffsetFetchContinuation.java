/*
 * Holds PriceHistoryCache.fetchPrice's owner reference and long offset while the call is
 * suspended.
 */
package app.market;

import app.cache.PriceHistoryCache;

/**
 * Continuation state for {@link PriceHistoryCache#fetchPrice}.
 */
public final class OffsetFetchContinuation extends s6.c_2 {
    public final PriceHistoryCache owner;

    public OffsetFetchContinuation(PriceHistoryCache owner, s6.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    public PriceHistoryCache service;
    public long offset;
    public Object result;
    public int label;
    /**
     * Stores the resumed value, sets label's sign bit without touching its low bits, and re-enters
     * fetchPrice with a null argument.
     */
    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchPrice(null, this);
    }
}
