/*
 * Resume frame for ForegroundTracker.call that keeps no owner, only the resumed value and label.
 */
package coroutines;

/**
 * Continuation state for {@link ForegroundTracker#call}.
 */
public final class CallContinuation extends s6.c_2 {

    public CallContinuation(q6.d_2 completion) {
        super(completion);
    }

    public Object result;
    public int label;
    /**
     * call is static, so it is re-entered with two nulls and this frame.
     */
    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return ForegroundTracker.call(null, null, this);
    }
}
