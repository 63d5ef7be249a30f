/*
 * Resumable frame for the static AlertEvaluator.checkNetwork, with two Network slots and a spare
 * value beside result and label.
 */
package app.alerts2;

import app.metrics.Network;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ZipContinuation extends ContinuationImpl {
    public AlertEvaluator evaluator;
    public Network network;
    public Network current;
    public Object value;
    public Object result;
    public int label;
    public final AlertEvaluator owner;

    public ZipContinuation(AlertEvaluator alertEvaluator, ContinuationImpl continuation) {
        super(continuation);
        this.owner = alertEvaluator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR sets only the top bit, so a label of 1 becomes 0x80000001 before checkNetwork runs
        // again with this frame.
        this.label |= 0x80000000;
        return AlertEvaluator.checkNetwork(this.owner, null, this);
    }
}
