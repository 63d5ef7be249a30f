/*
 * Keeps SentimentRepository.runLocked's locals and resume point across suspensions and calls
 * runLocked again when resumed.
 */
package app.market;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RunLockedContinuation extends ContinuationImpl {
    public Object pending;
    public final SentimentRepository owner;
    public t7.c_2 cursor;
    public Object result;
    public int label;

    public RunLockedContinuation(SentimentRepository $this, ContinuationImpl completion) {
        super(completion);
        this.owner = $this;
    }

    @Override
    public final Object invokeSuspend(Object p0) {
        this.result = p0;
        // The sign bit marks a resume, so runLocked continues at label with the saved fields.
        this.label |= Integer.MIN_VALUE;
        return this.owner.runLocked(this);
    }
}
