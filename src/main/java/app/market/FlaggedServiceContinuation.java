/*
 * Keeps publishPrices' price snapshot, boolean flag, owner and timestamp for PriceRefresher while
 * the call is suspended.
 */
package app.market;

import java.time.Instant;

import app.metrics.PriceSnapshot;

/**
 * Continuation state for {@link PriceRefresher#publishPrices}.
 */
public final class FlaggedServiceContinuation extends s6.c_2 {
    public final PriceRefresher owner;

    public FlaggedServiceContinuation(PriceRefresher owner, s6.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    public PriceSnapshot request;
    public boolean flag;
    public PriceRefresher service;
    public Instant timestamp;
    public Object result;
    public int label;
    /**
     * Sets label's sign bit, keeping its resume point, and re-enters publishPrices, passing null
     * and false together with this frame.
     */
    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.publishPrices(null, false, this);
    }
}
