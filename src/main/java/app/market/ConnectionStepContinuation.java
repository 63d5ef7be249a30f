/*
 * Holds fetchWallet's wallet request, connection, key, timestamp and owner while the call is
 * suspended, so NwcWalletSync has them when it is resumed.
 */
package app.market;

import java.io.Serializable;

import app.metrics.LightningWallet;
import space.cairn.domain.lightning.NwcConnection;

/**
 * Continuation state for {@link NwcWalletSync#fetchWallet}.
 */
public final class ConnectionStepContinuation extends s6.c_2 {
    public final NwcWalletSync owner;

    public ConnectionStepContinuation(NwcWalletSync owner, s6.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    public LightningWallet request;
    public NwcConnection connection;
    public Serializable key;
    public NwcWalletSync state;
    public long timestamp;
    public Object result;
    public int label;
    /**
     * Marks the frame as resuming by setting label's sign bit, then re-enters fetchWallet with a
     * null request and this frame.
     */
    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchWallet(null, this);
    }
}
