/*
 * Collector that sends each value to a channel, passing on the suspended marker while send
 * suspends and otherwise returning Unit.
 */
package p7;

import m6.Unit;

public final class w_2 implements app.flow2.FlowCollector {
    public final n7.SendChannel a_2;

    public w_2(n7.t_2 channel) {
        this.a_2 = channel;
    }

    @Override
    public final Object emit(Object value, q6.Continuation continuation) {
        Object result = this.a_2.send(value, continuation);
        return result == r6.CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
