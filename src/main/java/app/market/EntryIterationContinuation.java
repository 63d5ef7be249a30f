/*
 * Keeps loadPrice's state for PriceCacheRepository while the call is suspended: the iterator over
 * entries, the requested currency, the current quote provider and the payload being handled.
 */
package app.market;

import java.util.Iterator;

import app.metrics.FiatCurrency;
import app.metrics.NumericPayload;
import space.cairn.data.sources.price.PriceQuoteProvider;

/**
 * Continuation state for {@link PriceCacheRepository#loadPrice}.
 */
public final class EntryIterationContinuation extends s6.c_2 {
    public final PriceCacheRepository owner;

    public EntryIterationContinuation(PriceCacheRepository owner, s6.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    public Iterator iterator;
    public FiatCurrency request;
    public PriceCacheRepository service;
    public PriceQuoteProvider entry;
    public NumericPayload item;
    public Object result;
    public int label;
    /**
     * Flags the resume in label's sign bit, keeping its low bits, and re-enters loadPrice with a
     * null currency and this frame.
     */
    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadPrice(null, this);
    }
}
