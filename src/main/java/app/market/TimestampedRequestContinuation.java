/*
 * Holds saveHashrate's owner reference, mempool stats and Instant timestamp for
 * ChainDataRepository while the save is suspended.
 */
package app.market;

import java.time.Instant;

import app.metrics.MempoolStats;

/**
 * Continuation state for {@link ChainDataRepository#saveHashrate}.
 */
public final class TimestampedRequestContinuation extends s6.c_2 {
    public final ChainDataRepository owner;

    public TimestampedRequestContinuation(ChainDataRepository owner, s6.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    public ChainDataRepository service;
    public MempoolStats request;
    public Instant timestamp;
    public Object result;
    public int label;
    /**
     * saveHashrate is static, so after label's sign bit is set, the owner is passed first,
     * followed by two nulls and this frame.
     */
    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return ChainDataRepository.saveHashrate(this.owner, null, null, this);
    }
}
