/*
 * Holds fetchAndStoreHistory's service and fiat currency for HistoricalPriceRepository while
 * fetching or storing is suspended.
 */
package app.market;

import app.metrics.FiatCurrency;

/**
 * Continuation state for {@link HistoricalPriceRepository#fetchAndStoreHistory}.
 */
public final class ServiceRequestDrainContinuation extends s6.c_2 {
    public final HistoricalPriceRepository owner;

    public ServiceRequestDrainContinuation(HistoricalPriceRepository owner, s6.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    public HistoricalPriceRepository service;
    public FiatCurrency request;
    public Object result;
    public int label;
    /**
     * Sets label's sign bit, keeping its resume point in the low bits, and calls
     * fetchAndStoreHistory again with a null currency.
     */
    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchAndStoreHistory(null, this);
    }
}
