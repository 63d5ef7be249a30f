/*
 * Keeps PriceRefresher.fetchFresh's locals and resume point across suspensions and calls
 * fetchFresh again when resumed.
 */
package app.market;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchFreshContinuation extends ContinuationImpl {
    public Object pending;
    public Object result;
    public int label;
    public final PriceRefresher owner;
    public t7.c_2 cursor;

    public FetchFreshContinuation(PriceRefresher $this, ContinuationImpl completion) {
        super(completion);
        this.owner = $this;
    }

    @Override
    public final Object invokeSuspend(Object p0) {
        this.result = p0;
        // The sign bit marks a resume, so fetchFresh continues at label with the saved fields.
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchFresh(this);
    }
}
