/*
 * Resume frame for ListAccumulator.emit that keeps only the resumed value and label.
 */
package app.market;

import app.tasks.ListAccumulator;

/**
 * Continuation state for {@link ListAccumulator#emit}.
 */
public final class CollectorDrainContinuation extends s6.c_2 {
    public final ListAccumulator collector;

    public CollectorDrainContinuation(ListAccumulator collector, q6.d_2 completion) {
        super(completion);
        this.collector = collector;
    }

    public Object result;
    public int label;
    /**
     * Sets label's sign bit, keeping its resume point, and re-enters emit with a null value.
     */
    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
