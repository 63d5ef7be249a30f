/*
 * Resumption state for CooldownPolicy.run: on resume it records the outcome, flags label and
 * re-enters run with itself.
 */
package app.cache2;

import s6.ContinuationImpl;

public final class FlowStateContinuation extends ContinuationImpl {
    public final CooldownPolicy machine;
    public Object result;
    public int label;
    public CooldownPolicy state;
    public Object value;

    public FlowStateContinuation(CooldownPolicy policy, ContinuationImpl continuation) {
        super(continuation);
        this.machine = policy;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        // Only the top bit is set, so label 3 becomes 0x80000003 and its lower bits survive.
        this.label |= Integer.MIN_VALUE;
        return this.machine.run(this);
    }
}
