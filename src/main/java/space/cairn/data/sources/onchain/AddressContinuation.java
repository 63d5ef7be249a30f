/*
 * Resumable state for EsploraChainSource.fetchAddress: invokeSuspend stores the resumed value in
 * result, sets the sign bit of label while keeping its low bits, and calls fetchAddress again with
 * a null address.
 */
package space.cairn.data.sources.onchain;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AddressContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final EsploraChainSource owner;
    public AddressContinuation(EsploraChainSource owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return owner.fetchAddress(null, this);
    }
}
