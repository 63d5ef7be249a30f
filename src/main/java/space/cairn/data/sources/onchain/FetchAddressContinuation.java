/*
 * Resumable state owned by a BrkOnChainSource. invokeSuspend records the result, sets label's sign
 * bit and re-enters through the static BrkOnChainSource.hashRateTrend, passing the owner and
 * itself.
 */
package space.cairn.data.sources.onchain;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchAddressContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final BrkOnChainSource owner;
    public FetchAddressContinuation(BrkOnChainSource owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return BrkOnChainSource.hashRateTrend(owner, this);
    }
}
