/*
 * Continuation used by ListAccumulator.emit: the resumed value lands in input, and emit is entered
 * again through emitter with null and this object.
 */
package app.settings;

import app.tasks.ListAccumulator;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ThemeEmitContinuation extends ContinuationImpl {
    public Object input;
    public int state;
    public final ListAccumulator emitter;

    public ThemeEmitContinuation(ListAccumulator emitter, Continuation completion) {
        super(completion);
        this.emitter = emitter;
    }

    @Override
    public final Object invokeSuspend(Object input) {
        this.input = input;
        // The sign bit distinguishes a resumption from a first call.
        state |= Integer.MIN_VALUE;
        return emitter.emit(null, this);
    }
}
