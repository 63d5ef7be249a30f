/*
 * Retrofit suspend call for the statistics endpoint, its body decoded into
 * OneMlStatisticsResponse.
 */
package space.cairn.data.sources.lightning;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;

interface OneMlStatisticsApi {
    @GET("statistics/api/v1/statistics")
    Object fetch(Continuation<? super OneMlStatisticsResponse> continuation);
}
