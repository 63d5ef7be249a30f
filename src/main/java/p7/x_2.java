/*
 * Continuation that resumes the wrapped continuation a unchanged but reports context b in place of
 * a's own.
 */
package p7;

public final class x_2 implements q6.Continuation, s6.CoroutineStackFrame {
    public final q6.Continuation a;
    public final q6.CoroutineContext b;

    public x_2(q6.Continuation continuation, q6.CoroutineContext context) {
        this.a = continuation;
        this.b = context;
    }

    @Override
    public final s6.CoroutineStackFrame getCallerFrame() {
        q6.Continuation continuation = this.a;
        // Returning a when it is a stack frame lets caller-frame walks pass through this wrapper;
        // otherwise the chain ends here with null.
        if (continuation instanceof s6.CoroutineStackFrame) {
            return (s6.CoroutineStackFrame) continuation;
        }
        return null;
    }

    @Override
    public final q6.CoroutineContext getContext() {
        return this.b;
    }

    @Override
    public final void resumeWith(Object result) {
        this.a.resumeWith(result);
    }
}
