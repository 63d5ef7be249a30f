/*
 * Holds buildSummary's min and max bounds, kept as boxed Double so they can be null, plus three
 * other saved values for StackSyncRepository.
 */
package app.market;

/**
 * Continuation state for {@link StackSyncRepository#buildSummary}.
 */
public final class RangeStepContinuation extends s6.c_2 {
    public final StackSyncRepository owner;

    public RangeStepContinuation(StackSyncRepository owner, s6.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    public Double min;
    public Double max;
    public Object first;
    public Object second;
    public Object third;
    public Object result;
    public int label;
    /**
     * Sets label's sign bit, keeps its resume point, and re-enters buildSummary with this frame.
     */
    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.buildSummary(null, this);
    }
}
