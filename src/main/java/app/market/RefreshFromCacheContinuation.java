/*
 * Keeps NwcWalletSync.refreshFromCache's locals, including a long delay value, across suspensions
 * and calls refreshFromCache again on resume.
 */
package app.market;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshFromCacheContinuation extends ContinuationImpl {
    public NwcWalletSync self;
    public long delay;
    public Object result;
    public int label;
    public final NwcWalletSync owner;

    public RefreshFromCacheContinuation(NwcWalletSync $this, ContinuationImpl completion) {
        super(completion);
        this.owner = $this;
    }

    @Override
    public final Object invokeSuspend(Object p0) {
        this.result = p0;
        // The sign bit marks a resume, so refreshFromCache continues from label instead of
        // starting over.
        this.label |= Integer.MIN_VALUE;
        NwcWalletSync nwcWalletSync = this.owner;
        return nwcWalletSync.refreshFromCache(this);
    }
}
