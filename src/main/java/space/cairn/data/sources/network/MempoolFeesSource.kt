package space.cairn.data.sources.network

import c8.d0_2
import app.metrics.FeeEstimates
import z7.c_2

/**
 * Fee estimates from the mempool API.
 */
class MempoolFeesSource(
    executor: d0_2,
    json: c_2,
    baseUrl: String,
    name: String
) {
    private val mempoolApi: MempoolApi = createMempoolApi(executor, json, baseUrl)

    /**
     * Copies the five recommended tiers one-to-one. Any request or decoding error reaches the
     * caller.
     */
    suspend fun getFees(): FeeEstimates {
        val response = mempoolApi.getRecommendedFees()
        return FeeEstimates(
            fastestFee = response.fastestFee,
            halfHourFee = response.halfHourFee,
            hourFee = response.hourFee,
            economyFee = response.economyFee,
            minimumFee = response.minimumFee
        )
    }
}
