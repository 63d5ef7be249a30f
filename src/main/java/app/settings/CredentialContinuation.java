/*
 * Continuation for WatchSettingsStore.loadSettings; resuming stores the value in input and
 * re-enters loadSettings on credentialOwner with null arguments and this object.
 */
package app.settings;

import app.policy.CooldownPolicy;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CredentialContinuation extends ContinuationImpl {
    public String token;
    public CooldownPolicy credentials;
    public WatchSettingsStore owner;
    public Object input;
    public int state;
    public final WatchSettingsStore credentialOwner;

    public CredentialContinuation(WatchSettingsStore credentialOwner, ContinuationImpl continuation) {
        super(continuation);
        this.credentialOwner = credentialOwner;
    }

    @Override
    public final Object invokeSuspend(Object input) {
        this.input = input;
        // Setting the sign bit tells the re-entered suspend function that it is resuming rather
        // than starting.
        state |= Integer.MIN_VALUE;
        return credentialOwner.loadSettings(null, null, this);
    }
}
