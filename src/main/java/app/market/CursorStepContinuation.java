/*
 * Keeps fetchPrice's fiat currency request, cursor and first saved value for PriceCacheRepository
 * while the call is suspended.
 */
package app.market;

import app.metrics.FiatCurrency;

/**
 * Continuation state for {@link PriceCacheRepository#fetchPrice}.
 */
public final class CursorStepContinuation extends s6.c_2 {
    public final PriceCacheRepository owner;

    public CursorStepContinuation(PriceCacheRepository owner, s6.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    public FiatCurrency request;
    public t7.c_2 cursor;
    public Object first;
    public Object result;
    public int label;
    /**
     * Stores the resumed value, sets label's sign bit and calls fetchPrice again with a null
     * currency and this frame.
     */
    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchPrice(null, this);
    }
}
