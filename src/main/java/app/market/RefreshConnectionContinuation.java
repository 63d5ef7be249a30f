/*
 * Keeps NwcWalletSync.refreshConnection's locals, such as a key, across suspensions and re-enters
 * it when resumed.
 */
package app.market;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshConnectionContinuation extends ContinuationImpl {
    public Object pending;
    public Object result;
    public String key;
    public final NwcWalletSync owner;
    public int label;
    public t7.a source;

    public RefreshConnectionContinuation(NwcWalletSync $this, ContinuationImpl completion) {
        super(completion);
        this.owner = $this;
    }

    @Override
    public final Object invokeSuspend(Object p0) {
        this.result = p0;
        // The sign bit marks a resume, so the null argument is ignored and state comes from these
        // fields.
        this.label |= Integer.MIN_VALUE;
        return this.owner.refreshConnection(null, this);
    }
}
