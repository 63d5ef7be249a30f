/*
 * Resume frame for MappingCollector.emit whose completion parameter is named delegate; it stores
 * only the collector, resumed value and label.
 */
package coroutines;

import app.flow.MappingCollector;

/**
 * Continuation state for {@link MappingCollector#emit}.
 */
public final class FlowEmitContinuation extends s6.c_2 {
    public final MappingCollector collector;

    public FlowEmitContinuation(MappingCollector collector, q6.d_2 delegate) {
        super(delegate);
        this.collector = collector;
    }

    public Object result;
    public int label;
    /**
     * Sets label's sign bit and calls emit again with null and this frame.
     */
    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
