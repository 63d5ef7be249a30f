/*
 * Resumable frame for AlertEvaluator.dispatch, with public slots for the evaluator, two triggers,
 * a value and three counters that dispatch can fill between suspensions.
 */
package app.alerts2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CollectLatestContinuation extends ContinuationImpl {
    public AlertEvaluator evaluator;
    public AlertTrigger trigger;
    public Object value;
    public AlertTrigger other;
    public int index;
    public int count;
    public int step;
    public Object result;
    public int label;
    public final AlertEvaluator owner;

    public CollectLatestContinuation(AlertEvaluator alertEvaluator, ContinuationImpl continuation) {
        super(continuation);
        this.owner = alertEvaluator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit is set with OR so the low label bits survive, then dispatch is re-entered
        // with a null argument and this frame.
        this.label |= 0x80000000;
        return this.owner.dispatch(null, this);
    }
}
