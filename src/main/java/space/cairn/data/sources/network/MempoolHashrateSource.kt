package space.cairn.data.sources.network

import c8.d0_2
import z7.c_2

/**
 * Current network hashrate from the mempool API.
 */
class MempoolHashrateSource(
    executor: d0_2,
    json: c_2,
    baseUrl: String,
    name: String
) {
    private val mempoolApi: MempoolApi = createMempoolApi(executor, json, baseUrl)

    /**
     * Returns currentHashrate unchanged. Request or decoding errors reach the caller.
     */
    suspend fun getHashrate(): Double {
        val response = mempoolApi.getHashrate()
        return response.currentHashrate
    }
}
