/*
 * Resumable frame for the static AlertEvaluator.checkPrice, with slots for an iterator and two
 * NumericPayload values besides result and label.
 */
package app.alerts2;

import app.metrics.NumericPayload;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlatMapContinuation extends ContinuationImpl {
    public AlertEvaluator evaluator;
    public NumericPayload payload;
    public NumericPayload current;
    public Iterator iterator;
    public Object result;
    public int label;
    public final AlertEvaluator owner;

    public FlatMapContinuation(AlertEvaluator alertEvaluator, ContinuationImpl continuation) {
        super(continuation);
        this.owner = alertEvaluator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // After the top bit of label is set, checkPrice is called again with the owner, a null
        // argument and this frame.
        this.label |= 0x80000000;
        return AlertEvaluator.checkPrice(this.owner, null, this);
    }
}
