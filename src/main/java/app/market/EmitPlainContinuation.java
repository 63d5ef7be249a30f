/*
 * Another resume holder for MappingFlowCollector.emit, keeping its result and label while it is
 * suspended.
 */
package app.market;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitPlainContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final MappingFlowCollector owner;

    public EmitPlainContinuation(MappingFlowCollector $this, Continuation completion) {
        super(completion);
        this.owner = $this;
    }

    @Override
    public final Object invokeSuspend(Object p0) {
        this.result = p0;
        // The sign bit marks a resume, so emit continues at label and the null value is unused.
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
