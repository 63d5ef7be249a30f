/*
 * Retrofit suspend call for the latest Lightning statistics, decoded into MempoolLnStatsResponse.
 */
package space.cairn.data.sources.lightning;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;

interface MempoolLnStatsApi {
    @GET("v1/lightning/statistics/latest")
    Object fetch(Continuation<? super MempoolLnStatsResponse> continuation);
}
