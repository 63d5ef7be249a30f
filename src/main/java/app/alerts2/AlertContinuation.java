/*
 * Resumable frame for AlertEvaluator.isCooldownPassed. Resuming stores the value and re-enters
 * that method with this frame and a null first argument.
 */
package app.alerts2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import space.cairn.domain.alerts.CooldownPolicy;

public final class AlertContinuation extends ContinuationImpl {
    public AlertEvaluator evaluator;
    public CooldownPolicy policy;
    public Object result;
    public int label;
    public final AlertEvaluator owner;

    public AlertContinuation(AlertEvaluator alertEvaluator, ContinuationImpl continuation) {
        super(continuation);
        this.owner = alertEvaluator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR sets only the top bit, so a label of 2 becomes 0x80000002 and the low bits are kept.
        this.label |= 0x80000000;
        return this.owner.isCooldownPassed(null, this);
    }
}
