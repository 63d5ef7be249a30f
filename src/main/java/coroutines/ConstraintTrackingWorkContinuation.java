/*
 * Keeps the worker, a tracker flow and a saved worker reference for ConstraintTrackingWorker.f
 * while the call is suspended.
 */
package coroutines;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import y4.u_2;

/**
 * Continuation state for the suspending {@link ConstraintTrackingWorker#f} call.
 */
public final class ConstraintTrackingWorkContinuation extends s6.c_2 {
    public final ConstraintTrackingWorker worker;

    public ConstraintTrackingWorkContinuation(ConstraintTrackingWorker worker, s6.c_2 completion) {
        super(completion);
        this.worker = worker;
    }

    public u_2 trackerFlow;

    public ConstraintTrackingWorker savedWorker;
    public Object result;
    public int label;
    /**
     * Records the resumed value, sets label's sign bit and re-enters the static f with the worker
     * and this frame.
     */
    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return ConstraintTrackingWorker.f(this.worker, this);
    }
}
