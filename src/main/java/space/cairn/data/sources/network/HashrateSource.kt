/*
 * Reads the current network hashrate by building its own mempool API client and returning the
 * currentHashrate field of one decoded response.
 */
package space.cairn.data.sources.network

import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient

/**
 * Current network hashrate from the mempool API.
 */
class HashrateSource(
    executor: OkHttpClient,
    json: Json,
    baseUrl: String,
    name: String
) {
    private val mempoolApi: MempoolApi = createMempoolApi(executor, json, baseUrl)

    suspend fun getHashrate(): Double {
        val response = mempoolApi.getHashrate()
        return response.currentHashrate
    }
}
