/*
 * Retrofit interface for Esplora address endpoints, where each method is a suspend call whose path
 * segments are filled from its string arguments.
 */
package space.cairn.data.sources.onchain;

import java.util.List;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;
import retrofit2.http.Path;

interface EsploraApi {
  @GET("address/{addr}")
  Object getAddress(@Path("addr") String address, Continuation<? super EsploraAddressResponse> completion);

  @GET("address/{addr}/utxo")
  Object getUtxos(@Path("addr") String address, Continuation<? super List<EsploraUtxoRow>> completion);

  @GET("address/{addr}/txs")
  Object getTxs(@Path("addr") String address, Continuation<? super List<RawEsploraTx>> completion);

  /**
   * Both {addr} and {txid} come from the arguments, so afterTxid must be non-null for Retrofit to
   * build the path.
   */
  @GET("address/{addr}/txs/chain/{txid}")
  Object getChainTxs(@Path("addr") String address, @Path("txid") String afterTxid, Continuation<? super List<RawEsploraTx>> completion);
}
