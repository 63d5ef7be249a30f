/*
 * Continuation for EndpointOverridesReader.load; on resume it keeps the value in input and
 * re-enters load on tokenOwner with this object.
 */
package app.settings;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TokenContinuation extends ContinuationImpl {
    public EndpointOverridesReader owner;
    public Object input;
    public int state;
    public final EndpointOverridesReader tokenOwner;

    public TokenContinuation(EndpointOverridesReader tokenOwner, ContinuationImpl continuation) {
        super(continuation);
        this.tokenOwner = tokenOwner;
    }

    @Override
    public final Object invokeSuspend(Object input) {
        this.input = input;
        // The sign bit tells load that it is resuming.
        state |= Integer.MIN_VALUE;
        return tokenOwner.load(this);
    }
}
