/*
 * Adapts a DeferredFlow. Each collection wraps the downstream collector in a MappingCollector
 * whose mode number is picked from kind, then collects the source flow through that wrapper.
 */
package app.market;

import app.flow.DeferredFlow;
import app.flow.MappingCollector;

/**
 * Collects {@link #flow} through a {@link MappingCollector} whose variant is selected by {@link #kind}.
 */
public final class FlowTransformer implements o7.h_2 {
    public final DeferredFlow flow;
    public final int kind;

    public FlowTransformer(DeferredFlow flow, int kind) {
        this.kind = kind;
        this.flow = flow;
    }

    /**
     * Collects the wrapped flow through the mapper. If that returns without suspending, the result
     * is m6.z_2.a; otherwise COROUTINE_SUSPENDED is passed up unchanged so the caller waits.
     */
    @Override
    public Object a(o7.i_2 collector, q6.d_2 completion) {
        // kind 0, 1 and 2 map to modes 3, 6 and 7; any other kind, such as 5 or -1, falls to mode
        // 8.
        return switch (kind) {
            case 0 -> {
                var mapper = new MappingCollector(collector, 3);
                Object result = this.flow.a(mapper, completion);
                yield result != r6.a.COROUTINE_SUSPENDED ? m6.z_2.a : result;
            }
            case 1 -> {
                var mapper = new MappingCollector(collector, 6);
                Object result = this.flow.a(mapper, completion);
                yield result != r6.a.COROUTINE_SUSPENDED ? m6.z_2.a : result;
            }
            case 2 -> {
                var mapper = new MappingCollector(collector, 7);
                Object result = this.flow.a(mapper, completion);
                yield result != r6.a.COROUTINE_SUSPENDED ? m6.z_2.a : result;
            }
            default -> {
                var mapper = new MappingCollector(collector, 8);
                Object result = this.flow.a(mapper, completion);
                yield result != r6.a.COROUTINE_SUSPENDED ? m6.z_2.a : result;
            }
        };
    }
}
