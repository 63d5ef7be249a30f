/*
 * The continuation for Direction.provideGlance. On resume it stores the result, sets label's sign
 * bit, and re-enters provideGlance with itself, returning r6.a.COROUTINE_SUSPENDED.
 */
package app.widget2;

import q6.d_2;
import s6.c_2;

public final class ProviderContinuation extends c_2 {
    public Direction provider;
    public Object context;
    public u3.u_2 state;
    public Object data;
    public int label;
    public final Direction owner;

    public ProviderContinuation(Direction direction, d_2 continuation) {
        super(continuation);
        this.owner = direction;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.data = obj;
        // Keeps the low bits and turns on the top one, so a label of 2 becomes -2147483646.
        this.label |= Integer.MIN_VALUE;
        this.owner.provideGlance(null, null, this);
        return r6.a.COROUTINE_SUSPENDED;
    }
}
