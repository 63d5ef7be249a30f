package space.cairn.data.sources.onchain;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * A named source of on-chain address data. Every fetch is a suspend call.
 */
public interface AddressSource {
    /**
     * Each fetch returns its result or the coroutine suspension marker, so callers must handle
     * both.
     */
    String getName();

    Object fetchAddress(String address, ContinuationImpl continuation);

    Object fetchUtxos(String address, ContinuationImpl continuation);

    Object fetchTxs(String address, ContinuationImpl continuation);

    Object fetchChainTxs(String address, ContinuationImpl continuation);
}
