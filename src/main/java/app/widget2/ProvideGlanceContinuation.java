/*
 * The continuation for FeeWidget.provideGlance. On resume it stores the result in data, sets
 * label's sign bit, calls provideGlance again with itself, and returns r6.a.COROUTINE_SUSPENDED
 * whatever that call returns.
 */
package app.widget2;

import q6.d_2;
import s6.c_2;

public final class ProvideGlanceContinuation extends c_2 {
    public FeeWidget provider;
    public Object context;
    public u3.u_2 state;
    public Object data;
    public int label;
    public final FeeWidget owner;

    public ProvideGlanceContinuation(FeeWidget feeWidget, d_2 continuation) {
        super(continuation);
        this.owner = feeWidget;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.data = obj;
        // Setting the sign bit makes label negative while keeping its low bits, e.g. 1 becomes
        // -2147483647.
        this.label |= Integer.MIN_VALUE;
        this.owner.provideGlance(null, null, this);
        return r6.a.COROUTINE_SUSPENDED;
    }
}
