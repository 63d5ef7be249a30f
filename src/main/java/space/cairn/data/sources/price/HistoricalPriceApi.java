package space.cairn.data.sources.price;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit surface for `v1/historical-price` in a given currency.
 */
public interface HistoricalPriceApi {
  /**
   * The currency goes in the query string, and Retrofit resumes the Continuation with the parsed
   * response.
   */
  @GET("v1/historical-price")
  Object fetchHistoricalPrice(@Query("currency") String currency, Continuation<? super MempoolHistoryResponse> completion);
}
