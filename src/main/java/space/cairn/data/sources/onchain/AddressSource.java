package space.cairn.data.sources.onchain;

import java.util.List;
import kotlin.coroutines.Continuation;

/**
 * A named source of on-chain address data. Every fetch is a suspend call.
 */
public interface AddressSource {
    /**
     * Each fetch returns its result or the coroutine suspension marker, so callers must handle
     * both.
     */
    String getName();

    Object fetchAddress(String address, Continuation<? super AddressSummary> continuation);

    Object fetchUtxos(String address, Continuation<? super List<Utxo>> continuation);

    Object fetchTxs(String address, Continuation<? super List<RawTx>> continuation);

    Object fetchChainTxs(String address, Continuation<? super List<RawTx>> continuation);
}
