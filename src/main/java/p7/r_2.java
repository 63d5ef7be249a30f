/*
 * Single shared continuation whose context is EmptyCoroutineContext; resumeWith ignores its
 * argument, so a failure passed to it is dropped too.
 */
package p7;

public final class r_2 implements q6.Continuation {
    public static final r_2 a = new r_2();

    @Override
    public final q6.CoroutineContext getContext() {
        return q6.EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public final void resumeWith(Object result) {
        // No-op: empty continuation completion sink.
    }
}
