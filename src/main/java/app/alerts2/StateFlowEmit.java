/*
 * Resumable frame for MappingCollector.emit. Resuming saves the value in result, ORs the top bit
 * into label and calls emit again with a null value and this frame.
 */
package app.alerts2;

import app.flow.MappingCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateFlowEmit extends ContinuationImpl {
    public Object result;
    public int label;
    public final MappingCollector collector;

    public StateFlowEmit(MappingCollector mappingCollector, Continuation continuation) {
        super(continuation);
        this.collector = mappingCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.collector.emit(null, this);
    }
}
