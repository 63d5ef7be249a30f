/*
 * Retrofit suspend calls for the chain tip and a block by hash; the tip calls yield raw String
 * bodies, so callers must parse the height.
 */
package space.cairn.data.sources.network;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;
import retrofit2.http.Path;

interface EsploraApi {
    @GET("block/{hash}")
    Object getBlock(@Path("hash") String str, Continuation<? super EsploraBlockResponse> continuation);

    @GET("blocks/tip/hash")
    Object getTipHash(Continuation<? super String> continuation);

    @GET("blocks/tip/height")
    Object getTipHeight(Continuation<? super String> continuation);
}
