/*
 * Keeps the suspended state of an Emitter's emit call and calls emit again with this object when
 * resumed.
 */
package app.market;

import collectors.Emitter;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitFlowContinuation extends ContinuationImpl {
    public final Emitter owner;
    public Object result;
    public int label;

    public EmitFlowContinuation(Emitter $this, Continuation completion) {
        super(completion);
        this.owner = $this;
    }

    @Override
    public final Object invokeSuspend(Object p0) {
        this.result = p0;
        // With the sign bit set, emit resumes from label and ignores the null value.
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
