/*
 * Keeps NewsRepo.checkCache's saved state while suspended and calls checkCache again when the
 * awaited step completes.
 */
package app.market;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CheckCacheContinuation extends ContinuationImpl {
    public NewsRepo self;
    public Object result;
    public int label;
    public final NewsRepo owner;

    public CheckCacheContinuation(NewsRepo $this, ContinuationImpl completion) {
        super(completion);
        this.owner = $this;
    }

    @Override
    public final Object invokeSuspend(Object p0) {
        this.result = p0;
        // The sign bit marks a resume, so no fresh continuation is made.
        this.label |= Integer.MIN_VALUE;
        return this.owner.checkCache(this);
    }
}
