/*
 * Holds saveStats' owner reference, fee estimates and Instant timestamp for ChainDataRepository
 * while the save is suspended.
 */
package app.market;

import java.time.Instant;

import app.metrics.FeeEstimates;

/**
 * Continuation state for {@link ChainDataRepository#saveStats}.
 */
public final class TimestampedLookupContinuation extends s6.c_2 {
    public final ChainDataRepository owner;

    public TimestampedLookupContinuation(ChainDataRepository owner, s6.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    public ChainDataRepository service;
    public FeeEstimates request;
    public Instant timestamp;
    public Object result;
    public int label;
    /**
     * saveStats is static, so after label's sign bit is set, the owner is passed first, followed
     * by two nulls and this frame.
     */
    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return ChainDataRepository.saveStats(this.owner, null, null, this);
    }
}
