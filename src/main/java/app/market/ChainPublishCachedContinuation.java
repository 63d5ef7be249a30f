/*
 * Keeps ChainRepository.publishCached's saved state while it is suspended and calls it again on
 * resume.
 */
package app.market;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChainPublishCachedContinuation extends ContinuationImpl {
    public ChainRepository self;
    public Object result;
    public int label;
    public final ChainRepository owner;

    public ChainPublishCachedContinuation(ChainRepository $this, ContinuationImpl completion) {
        super(completion);
        this.owner = $this;
    }

    @Override
    public final Object invokeSuspend(Object p0) {
        this.result = p0;
        // The sign bit tells publishCached that it is resuming with this object rather than
        // starting fresh.
        this.label |= Integer.MIN_VALUE;
        return this.owner.publishCached(this);
    }
}
