/*
 * Resumable frame for the static AlertEvaluator.checkStack, carrying an iterator and two
 * StackSnapshot slots alongside result and label.
 */
package app.alerts2;

import java.util.Iterator;

import app.market.StackSnapshot;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CombineContinuation extends ContinuationImpl {
    public AlertEvaluator evaluator;
    public StackSnapshot snapshot;
    public StackSnapshot current;
    public Iterator iterator;
    public Object result;
    public int label;
    public final AlertEvaluator owner;

    public CombineContinuation(AlertEvaluator alertEvaluator, ContinuationImpl continuation) {
        super(continuation);
        this.owner = alertEvaluator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR adds the top bit while the low label bits stay intact. checkStack is then re-entered
        // with the owner, two nulls and this frame.
        this.label |= 0x80000000;
        return AlertEvaluator.checkStack(this.owner, null, null, this);
    }
}
