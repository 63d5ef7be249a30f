/*
 * Keeps DefinitionEmitter.emit's result and resume point while suspended and re-enters emit when
 * resumed.
 */
package app.market;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitSinkContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final DefinitionEmitter owner;

    public EmitSinkContinuation(DefinitionEmitter $this, Continuation completion) {
        super(completion);
        this.owner = $this;
    }

    @Override
    public final Object invokeSuspend(Object p0) {
        this.result = p0;
        // The sign bit marks a resume, so emit ignores its null value.
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
