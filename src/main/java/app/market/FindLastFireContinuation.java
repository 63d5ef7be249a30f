/*
 * Keeps AlertRepository.findLastFire's saved state across a suspension and calls findLastFire
 * again on resume.
 */
package app.market;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FindLastFireContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final AlertRepository owner;
    public AlertRepository source;

    public FindLastFireContinuation(AlertRepository $this, ContinuationImpl completion) {
        super(completion);
        this.owner = $this;
    }

    @Override
    public final Object invokeSuspend(Object p0) {
        this.result = p0;
        // The sign bit marks a resume; the two null arguments then go unused.
        this.label |= Integer.MIN_VALUE;
        return this.owner.findLastFire(null, null, this);
    }
}
