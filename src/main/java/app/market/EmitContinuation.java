/*
 * Keeps MappingFlowCollector.emit's resume point while emit is suspended and re-enters emit when
 * resumed.
 */
package app.market;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final MappingFlowCollector owner;

    public EmitContinuation(MappingFlowCollector $this, Continuation completion) {
        super(completion);
        this.owner = $this;
    }

    @Override
    public final Object invokeSuspend(Object p0) {
        this.result = p0;
        // The sign bit marks a resume; the null value is ignored then.
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
