/*
 * Flow stage whose j collects upstream d straight into the collector; g copies it with a new
 * context, capacity and overflow but the same d, and h returns d.
 */
package p7;

import m6.Unit;

public final class g extends f_2 {
    public g(int capacity, n7.BufferOverflow overflow, app.flow2.Flow flow, q6.CoroutineContext context) {
        super(capacity, overflow, flow, context);
    }

    @Override
    public final e_2 g(q6.CoroutineContext context, int capacity, n7.BufferOverflow overflow) {
        return new g(capacity, overflow, this.d, context);
    }

    @Override
    public final app.flow2.Flow h() {
        return this.d;
    }

    @Override
    public final Object j(app.flow2.FlowCollector collector, q6.Continuation continuation) {
        Object result = this.d.collect(collector, continuation);
        // A suspended marker is passed up unchanged; any other result becomes Unit.
        return result == r6.CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
