/*
 * Continuation for MappingCollector.emit; on resume it keeps the resumed value in input and calls
 * emit again, passing null and itself.
 */
package app.settings;

import app.flow.MappingCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowEmitContinuation extends ContinuationImpl {
    public Object input;
    public int state;
    public final MappingCollector owner;

    public FlowEmitContinuation(MappingCollector owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object input) {
        this.input = input;
        // The sign bit marks the re-entry as a resumption.
        state |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
