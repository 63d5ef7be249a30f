/*
 * Keeps WalletConnectService.addWallet's locals and resume point while it is suspended, and
 * re-enters that method on resume.
 */
package app.market;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AddWalletContinuation extends ContinuationImpl {
    public WalletConnectService self;
    public boolean flag;
    public Object result;
    public CooldownPolicy request;
    public final WalletConnectService owner;
    public int label;

    public AddWalletContinuation(WalletConnectService $this, ContinuationImpl completion) {
        super(completion);
        this.owner = $this;
    }

    @Override
    public final Object invokeSuspend(Object p0) {
        this.result = p0;
        // Setting the sign bit marks a resume, so addWallet reads its state from these fields and
        // ignores the null and false arguments.
        this.label |= Integer.MIN_VALUE;
        return this.owner.addWallet(null, null, false, this);
    }
}
