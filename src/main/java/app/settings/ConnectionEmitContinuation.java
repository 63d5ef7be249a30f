/*
 * Continuation for ListAccumulator.emit: when resumed it saves the value in input and calls emit
 * again with a null value and itself.
 */
package app.settings;

import app.tasks.ListAccumulator;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConnectionEmitContinuation extends ContinuationImpl {
    public Object input;
    public int state;
    public final ListAccumulator collector;

    public ConnectionEmitContinuation(ListAccumulator collector, Continuation completion) {
        super(completion);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object input) {
        this.input = input;
        // Setting the sign bit flags the call as a resumption.
        this.state |= Integer.MIN_VALUE;
        return collector.emit(null, this);
    }
}
