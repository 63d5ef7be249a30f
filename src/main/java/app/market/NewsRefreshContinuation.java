/*
 * Keeps NewsRepo.refresh's locals and resume point across suspensions and re-enters refresh when
 * resumed.
 */
package app.market;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class NewsRefreshContinuation extends ContinuationImpl {
    public Object pending;
    public Object result;
    public int label;
    public final NewsRepo owner;
    public t7.c_2 cursor;

    public NewsRefreshContinuation(NewsRepo $this, ContinuationImpl completion) {
        super(completion);
        this.owner = $this;
    }

    @Override
    public final Object invokeSuspend(Object p0) {
        this.result = p0;
        // The sign bit marks a resume, so refresh continues at label.
        this.label |= Integer.MIN_VALUE;
        return this.owner.refresh(this);
    }
}
