/*
 * Continuation for WidgetConfigCollector.emit; on resume it stores the result in input and calls
 * collector.emit again with a null value and this continuation.
 */
package app.settings;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class WindowCollectorContinuation extends ContinuationImpl {
    public Object input;
    public int state;
    public final WidgetConfigCollector collector;

    public WindowCollectorContinuation(WidgetConfigCollector collector, Continuation completion) {
        super(completion);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.input = result;
        // The sign bit flags the call as a resumption.
        this.state |= Integer.MIN_VALUE;
        return collector.emit(null, this);
    }
}
