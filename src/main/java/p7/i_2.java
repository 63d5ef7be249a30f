/*
 * Resumption state for a0_2.emit: on resume it stores the result in c, sets the top bit of e and
 * calls emit again with a null value and itself.
 */
package p7;

import app.tasks.a0_2;

public final class i_2 extends s6.ContinuationImpl {
    public final a0_2 d;
    public a0_2 a;
    public Object c;
    public int e;
    public Object b;

    public i_2(a0_2 collector, q6.Continuation continuation) {
        super(continuation);
        this.d = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.c = result;
        this.e |= Integer.MIN_VALUE;
        return this.d.emit(null, this);
    }
}
