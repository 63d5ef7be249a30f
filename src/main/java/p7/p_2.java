/*
 * Subclass of q7.p_2 whose E returns true for a k_2 cause and hands every other cause to v.
 */
package p7;

public final class p_2 extends q7.p_2 {
    public p_2(q6.Continuation continuation, q6.CoroutineContext context) {
        super(continuation, context);
    }

    @Override // q7.p_2
    public final boolean E(Throwable cause) {
        if (cause instanceof k_2) {
            return true;
        }
        return this.v(cause);
    }
}
