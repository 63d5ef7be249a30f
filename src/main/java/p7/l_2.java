/*
 * Resumption state for m_2.emit: resuming stores the result in a, sets the top bit of c and
 * re-enters emit with a null value and itself.
 */
package p7;

public final class l_2 extends s6.ContinuationImpl {
    public final m_2 b;
    public int c;
    public Object a;

    public l_2(m_2 owner, q6.Continuation continuation) {
        super(continuation);
        this.b = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.a = result;
        this.c |= Integer.MIN_VALUE;
        return this.b.emit(null, this);
    }
}
