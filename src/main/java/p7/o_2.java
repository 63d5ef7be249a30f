/*
 * CoroutineContext that carries a Throwable b beside a wrapped context a and forwards get, fold,
 * minusKey and plus to a, so b plays no part in any lookup.
 */
package p7;

public final class o_2 implements q6.CoroutineContext {
    public final q6.CoroutineContext a;
    public final Throwable b;

    public o_2(Throwable failure, q6.CoroutineContext context) {
        this.a = context;
        this.b = failure;
    }

    @Override // q6.CoroutineContext
    public final q6.g get(q6.h_2 key) {
        return this.a.get(key);
    }

    @Override // q6.CoroutineContext
    public final Object fold(Object initial, z6.Function2 operation) {
        return this.a.fold(initial, operation);
    }

    @Override // q6.CoroutineContext
    public final q6.CoroutineContext minusKey(q6.h_2 key) {
        return this.a.minusKey(key);
    }

    @Override // q6.CoroutineContext
    public final q6.CoroutineContext plus(q6.CoroutineContext context) {
        // The delegate's result is returned without being rewrapped in an o_2 around b.
        return this.a.plus(context);
    }
}
