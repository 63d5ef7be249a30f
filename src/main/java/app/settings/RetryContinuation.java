/*
 * Continuation for ProxySettingsLoader.load; on resumption it records the value in input and calls
 * load again on retryOwner with itself.
 */
package app.settings;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RetryContinuation extends ContinuationImpl {
    public ProxySettingsLoader owner;
    public Object input;
    public int state;
    public final ProxySettingsLoader retryOwner;

    public RetryContinuation(ProxySettingsLoader retryOwner, ContinuationImpl continuation) {
        super(continuation);
        this.retryOwner = retryOwner;
    }

    @Override
    public final Object invokeSuspend(Object input) {
        this.input = input;
        // The sign bit marks a resumed entry.
        state |= Integer.MIN_VALUE;
        return retryOwner.load(this);
    }
}
