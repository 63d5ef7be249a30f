/*
 * Flow stage that keeps a transform next to upstream d. j hands an h_2 built from this stage and
 * the collector to d0_2.i, and g copies the stage with a new context, capacity and overflow.
 */
package p7;

import l7.d0_2;

import m6.Unit;

public final class j_2 extends f_2 {
    public final s6.SuspendLambda e;

    public j_2(z6.Function3 transform, app.flow2.Flow flow, q6.CoroutineContext context, int capacity, n7.BufferOverflow overflow) {
        super(capacity, overflow, flow, context);
        // Because of this cast, a transform that is not a SuspendLambda fails with
        // ClassCastException when the stage is built.
        this.e = (s6.SuspendLambda) transform;
    }

    @Override
    public final e_2 g(q6.CoroutineContext context, int capacity, n7.BufferOverflow overflow) {
        return new j_2((z6.Function3) this.e, this.d, context, capacity, overflow);
    }

    @Override
    public final Object j(app.flow2.FlowCollector collector, q6.Continuation continuation) {
        Object result = d0_2.i(new h_2(this, collector, null), continuation);
        return result == r6.CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
