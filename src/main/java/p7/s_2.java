/*
 * Shared collector that ignores every value and returns Unit at once, never suspending.
 */
package p7;

import m6.Unit;

public final class s_2 implements app.flow2.FlowCollector {
    public static final s_2 a = new s_2();

    @Override
    public final Object emit(Object value, q6.Continuation continuation) {
        return Unit.INSTANCE;
    }
}
