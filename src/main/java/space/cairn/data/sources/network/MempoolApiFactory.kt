package space.cairn.data.sources.network

import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Builds the mempool API for the given base URL, decoding JSON with the given codec.
 */
fun createMempoolApi(executor: OkHttpClient, json: Json, baseUrl: String): MempoolApi =
    Retrofit.Builder().apply {
        // Same setup as in EsploraBlockSource. JSON is decoded with the given codec as
        // application/json.
        client(executor)
        baseUrl(baseUrl)
        addConverterFactory(ScalarsConverterFactory.create())
        addConverterFactory(
            json.asConverterFactory("application/json".toMediaType())
        )
    }.build().create(MempoolApi::class.java)
