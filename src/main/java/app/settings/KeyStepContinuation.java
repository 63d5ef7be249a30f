/*
 * Continuation for LastSeenVersionStore.readLastSeenVersionCode; each resume keeps the value in
 * input and re-enters that method on keyOwner with itself.
 */
package app.settings;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class KeyStepContinuation extends ContinuationImpl {
    public LastSeenVersionStore owner;
    public Object input;
    public int state;
    public final LastSeenVersionStore keyOwner;

    public KeyStepContinuation(LastSeenVersionStore keyOwner, ContinuationImpl continuation) {
        super(continuation);
        this.keyOwner = keyOwner;
    }

    @Override
    public final Object invokeSuspend(Object input) {
        this.input = input;
        // The sign bit tells the method that it is resuming rather than starting fresh.
        state |= Integer.MIN_VALUE;
        return keyOwner.readLastSeenVersionCode(this);
    }
}
