/*
 * A Flow that collects the given DeferredFlow through a MappingFlowCollector built from the
 * downstream collector, the owning AlertRepository and the mode.
 */
package app.market;

import app.flow.DeferredFlow;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

// Both modes wrap the collector in a MappingFlowCollector that carries the mode on.
public final class CollectorAdapter implements Flow {
    public final int mode;
    public final DeferredFlow flow;
    public final AlertRepository owner;

    public CollectorAdapter(DeferredFlow flow, AlertRepository owner, int mode) {
        this.mode = mode;
        this.flow = flow;
        this.owner = owner;
    }

    @Override
    public final Object collect(FlowCollector accumulator, Continuation continuation) {
        // Mode 0 is passed on as 0; 1 and any other value become 1, so mode 5 collects exactly
        // like mode 1.
        switch (mode) {
            case 0: {
                MappingFlowCollector continuation2 = new MappingFlowCollector(accumulator, owner, 0);
                Object result = flow.collect(continuation2, continuation);
                // COROUTINE_SUSPENDED is passed back unchanged so the caller suspends; any other
                // completion value becomes Unit, as collect returns nothing.
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 1:
            default: {
                MappingFlowCollector continuation2 = new MappingFlowCollector(accumulator, owner, 1);
                Object result = flow.collect(continuation2, continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
        }
    }
}
