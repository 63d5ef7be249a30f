package space.cairn.data.sources.price;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;

/**
 * Retrofit surface for `v1/prices`. One GET, one DTO.
 */
interface MempoolPricesApi {
  /**
   * Takes no currency argument, unlike the historical endpoint.
   */
  @GET("v1/prices")
  Object fetchPrices(Continuation<? super MempoolPricesResponse> completion);
}
