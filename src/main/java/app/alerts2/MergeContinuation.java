/*
 * Resumable frame for the static AlertEvaluator.checkLightning, carrying an iterator and two
 * LightningWallet slots next to result and label.
 */
package app.alerts2;

import app.metrics.LightningWallet;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MergeContinuation extends ContinuationImpl {
    public AlertEvaluator evaluator;
    public LightningWallet wallet;
    public LightningWallet current;
    public Iterator iterator;
    public Object result;
    public int label;
    public final AlertEvaluator owner;

    public MergeContinuation(AlertEvaluator alertEvaluator, ContinuationImpl continuation) {
        super(continuation);
        this.owner = alertEvaluator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit with OR leaves the low label bits alone. checkLightning then runs
        // again with the owner, two nulls and this frame.
        this.label |= 0x80000000;
        return AlertEvaluator.checkLightning(this.owner, null, null, this);
    }
}
