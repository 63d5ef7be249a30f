/*
 * Retrofit suspend call fetching the Lightning network endpoint, decoded into
 * AmbossNetworkResponse.
 */
package space.cairn.data.sources.lightning;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;

interface AmbossNetworkApi {
    @GET("v1/lightning/network")
    Object fetch(Continuation<? super AmbossNetworkResponse> continuation);
}
