/*
 * Holds the worker for the suspending ConstraintTrackingWorker.e call, so the static method can be
 * re-entered when it resumes.
 */
package coroutines;

import androidx.work.impl.workers.ConstraintTrackingWorker;

/**
 * Continuation state for the suspending {@link ConstraintTrackingWorker#e} call.
 */
public final class ConstraintTrackingStartContinuation extends s6.c_2 {
    public final ConstraintTrackingWorker worker;

    public ConstraintTrackingStartContinuation(ConstraintTrackingWorker worker, s6.c_2 completion) {
        super(completion);
        this.worker = worker;
    }

    public Object result;
    public int label;
    /**
     * Sets label's sign bit, then passes the worker, three nulls and this frame to e.
     */
    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return ConstraintTrackingWorker.e(this.worker, null, null, null, this);
    }
}
