/*
 * Keeps AlertRepository.listEnabledRules' saved state across a suspension and calls that method
 * again when resumed.
 */
package app.market;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ListEnabledRulesContinuation extends ContinuationImpl {
    public AlertRepository self;
    public Object result;
    public int label;
    public final AlertRepository owner;

    public ListEnabledRulesContinuation(AlertRepository $this, ContinuationImpl completion) {
        super(completion);
        this.owner = $this;
    }

    @Override
    public final Object invokeSuspend(Object p0) {
        this.result = p0;
        // The sign bit marks a resume, so the null argument is ignored.
        this.label |= Integer.MIN_VALUE;
        return this.owner.listEnabledRules(null, this);
    }
}
