/*
 * Resumable state for EsploraChainSource.fetchChainTxs, with slots for the address, a txs list, an
 * index and a source besides result and label. invokeSuspend sets label's sign bit and re-enters
 * fetchChainTxs with a null address.
 */
package space.cairn.data.sources.onchain;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChainTxsContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public String address;
    public List txs;
    public int index;
    public EsploraChainSource source;
    public final EsploraChainSource owner;
    public ChainTxsContinuation(EsploraChainSource owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return owner.fetchChainTxs(null, this);
    }
}
