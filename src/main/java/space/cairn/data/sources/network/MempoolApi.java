/*
 * Retrofit suspend calls for block lookup, three-day hashrate, projected mempool blocks, mempool
 * state, recommended fees and the chain tip.
 */
package space.cairn.data.sources.network;

import java.util.List;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface MempoolApi {
    @GET("block/{hash}")
    Object getBlock(@Path("hash") String str, Continuation<? super MempoolBlockResponse> continuation);

    @GET("v1/mining/hashrate/3d")
    Object getHashrate(Continuation<? super MempoolHashrateResponse> continuation);

    /**
     * The body is a JSON array, so it decodes into a List of MempoolBlockProjection.
     */
    @GET("v1/fees/mempool-blocks")
    Object getMempoolBlocks(Continuation<? super List<MempoolBlockProjection>> continuation);

    @GET("mempool")
    Object getMempoolState(Continuation<? super MempoolStateResponse> continuation);

    @GET("v1/fees/recommended")
    Object getRecommendedFees(Continuation<? super MempoolRecommendedFeesResponse> continuation);

    @GET("blocks/tip/hash")
    Object getTipHash(Continuation<? super String> continuation);

    /**
     * The height arrives as a String body, so callers parse it into a number.
     */
    @GET("blocks/tip/height")
    Object getTipHeight(Continuation<? super String> continuation);
}
