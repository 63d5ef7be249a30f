/*
 * Continuation for the static TlsHandshakeResolver.classifyHandshake: on resumption it records the
 * resumed value in result and calls classifyHandshake again with itself as the continuation.
 */
package app.settings;

import javax.net.ssl.SSLException;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AuthContinuation extends ContinuationImpl {
    public TlsHandshakeResolver owner;
    public String key;
    public SSLException error;
    public Object result;
    public int state;
    public final TlsHandshakeResolver store;

    public AuthContinuation(TlsHandshakeResolver resolver, ContinuationImpl continuation) {
        super(continuation);
        store = resolver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this call as a resumption, the flag that Kotlin suspend functions
        // test.
        state |= Integer.MIN_VALUE;
        return TlsHandshakeResolver.classifyHandshake(store, null, 0, false, null, this);
    }
}
