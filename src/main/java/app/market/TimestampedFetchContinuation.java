/*
 * Holds saveBlocks' owner reference, block tip and Instant timestamp for ChainDataRepository while
 * the save is suspended.
 */
package app.market;

import java.time.Instant;

import app.metrics.BlockTip;

/**
 * Continuation state for {@link ChainDataRepository#saveBlocks}.
 */
public final class TimestampedFetchContinuation extends s6.c_2 {
    public final ChainDataRepository owner;

    public TimestampedFetchContinuation(ChainDataRepository owner, s6.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    public ChainDataRepository service;
    public BlockTip request;
    public Instant timestamp;
    public Object result;
    public int label;
    /**
     * saveBlocks is static, so after label's sign bit is set it receives the owner first, then two
     * nulls and this frame.
     */
    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return ChainDataRepository.saveBlocks(this.owner, null, null, this);
    }
}
