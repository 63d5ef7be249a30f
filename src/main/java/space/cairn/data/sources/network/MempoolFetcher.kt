package space.cairn.data.sources.network

import http.HttpClient
import json.JsonCodec
import app.metrics.MempoolStats
import app.metrics.ProjectedBlock

class MempoolFetcher(
    client: HttpClient,
    json: JsonCodec,
    baseUrl: String,
    name: String,
) {
    val api: MempoolApi = MempoolApiFactory.createMempoolApi(client, json, baseUrl)

    suspend fun fetchStats(): MempoolStats {
        // A failure here is not caught, so it fails the whole call, unlike the projection fetch
        // below.
        val state = api.getState()
        // A failed projection fetch yields an empty block list instead of failing the whole call.
        val projected = runCatching {
            api.getProjectedBlocks().map { ProjectedBlock(it.medianFeeSatVb, it.nTx) }
        }.getOrDefault(emptyList())
        // Units are scaled for display: vsize 2,500,000 gives 2.5, and a 150,000,000 sat fee total
        // gives 1.5 BTC.
        return MempoolStats(
            vsizeMWu = state.vsize / 1_000_000.0,
            count = state.count,
            totalFeesBtc = state.totalFee / 100_000_000.0,
            blocks = projected,
        )
    }
}
