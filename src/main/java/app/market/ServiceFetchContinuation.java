/*
 * Holds loadCachedSnapshot's owner reference for ChainDataRepository while the load is suspended.
 */
package app.market;

/**
 * Continuation state for {@link ChainDataRepository#loadCachedSnapshot}.
 */
public final class ServiceFetchContinuation extends s6.c_2 {
    public final ChainDataRepository owner;

    public ServiceFetchContinuation(ChainDataRepository owner, s6.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    public ChainDataRepository service;
    public Object result;
    public int label;
    /**
     * loadCachedSnapshot is static, so after label's sign bit is set, the owner goes in as its
     * first argument along with this frame.
     */
    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return ChainDataRepository.loadCachedSnapshot(this.owner, this);
    }
}
