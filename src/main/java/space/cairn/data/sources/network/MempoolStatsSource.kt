/*
 * Fetches mempool state and projected blocks through an API built from the given client, JSON
 * config and base URL, then scales both into one MempoolStats summary.
 */
package space.cairn.data.sources.network

import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import app.metrics.MempoolStats
import app.metrics.ProjectedBlock

class MempoolStatsSource(
    client: OkHttpClient,
    json: Json,
    baseUrl: String,
    name: String,
) {
    val api: MempoolApi = createMempoolApi(client, json, baseUrl)

    suspend fun fetchStats(): MempoolStats {
        val state = api.getMempoolState()
        // A failed projection fetch yields an empty block list instead of failing the whole call.
        val projected = runCatching {
            api.getMempoolBlocks().map { ProjectedBlock(it.medianFee, it.nTx) }
        }.getOrDefault(emptyList())
        // A failure in the state call is not caught and propagates; vsize is divided by 1,000,000
        // and totalFee by 100,000,000, so a vsize of 2,500,000 gives 2.5.
        return MempoolStats(
            sizeVMB = state.vsize / 1_000_000.0,
            txCount = state.count,
            totalFeeBtc = state.totalFee / 100_000_000.0,
            projectedBlocks = projected,
        )
    }
}
