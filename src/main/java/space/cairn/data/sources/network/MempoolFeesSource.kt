/*
 * Fetches recommended fee rates from a mempool API it builds itself and copies them into
 * FeeEstimates.
 */
package space.cairn.data.sources.network

import app.metrics.FeeEstimates
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient

/**
 * Fee estimates from the mempool API.
 */
class MempoolFeesSource(
    executor: OkHttpClient,
    json: Json,
    baseUrl: String,
    name: String
) {
    private val mempoolApi: MempoolApi = createMempoolApi(executor, json, baseUrl)

    suspend fun getFees(): FeeEstimates {
        val response = mempoolApi.getRecommendedFees()
        // Arguments are positional, so their order must match the order of FeeEstimates'
        // parameters: fastest, half hour, hour, economy, minimum.
        return FeeEstimates(
            response.fastestFee,
            response.halfHourFee,
            response.hourFee,
            response.economyFee,
            response.minimumFee
        )
    }
}
