/*
 * Keeps WalletConnectService.addConnection's locals, including a ParsedNwc, across suspensions and
 * re-enters addConnection on resume.
 */
package app.market;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import space.cairn.nwc.ParsedNwc;

public final class FetchContinuation extends ContinuationImpl {
    public WalletConnectService self;
    public boolean flag;
    public Object request;
    public Object result;
    public final WalletConnectService owner;
    public ParsedNwc stream;
    public int label;

    public FetchContinuation(WalletConnectService $this, ContinuationImpl completion) {
        super(completion);
        this.owner = $this;
    }

    @Override
    public final Object invokeSuspend(Object p0) {
        this.result = p0;
        // The sign bit marks a resume, so the null and false arguments are ignored and state comes
        // from these fields.
        this.label |= Integer.MIN_VALUE;
        return this.owner.addConnection(null, null, false, this);
    }
}
