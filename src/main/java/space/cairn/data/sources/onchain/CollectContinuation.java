/*
 * Resumable state for FailoverAddressSource.fetchWithFailover, with slots for the address, a
 * Function2 collector, the current AddressSource and an iterator. invokeSuspend marks label's sign
 * bit and re-enters fetchWithFailover with a null address and a null collector.
 */
package space.cairn.data.sources.onchain;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.jvm.functions.Function2;

public final class CollectContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public String address;
    public Function2 collector;
    public AddressSource source;
    public Iterator iterator;
    public final FailoverAddressSource owner;
    public CollectContinuation(FailoverAddressSource owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return owner.fetchWithFailover(null, null, this);
    }
}
