package space.cairn.data.sources.onchain

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import app.metrics.ChartRequest
import app.metrics.OnChainIndicator
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import space.cairn.data.models.IndicatorChart
import java.time.Clock

/**
 * [OnchainSourceKey] backed by a BRK metrics server. Indicator charts are fetched from
 * `GET {base}/chart/{metric}?range=...`; the Hash Ribbon uses the `difficulty_hashrate` chart.
 */
public class BrkOnChainSource internal constructor(
    private val client: OkHttpClient,
    private val json: Json,
    baseUrl: String,
    private val clock: Clock,
) : OnchainSourceKey {
    /**
     * Trailing slashes are trimmed so the path joins below never produce a double slash.
     */
    private val baseUrl: String = baseUrl.trimEnd('/')

    /**
     * The latest value of every series in [metricIds], fetched in parallel, and alongside them the
     * hash-ribbon trend, which replaces any series value for HASH_RIBBON.
     */
    override suspend fun fetchLatest(): Map<OnChainIndicator, Double?> = coroutineScope {
        val requests = metricIds.map { (indicator, series) -> async { indicator to fetchLatestValue(series) } }
        val ribbon = async { hashRibbonTrend() }
        requests.awaitAll().toMap() + (OnChainIndicator.HASH_RIBBON to ribbon.await())
    }

    /**
     * GET `{base}/series/{series}/dateindex/latest`, a plain-text number, trimmed before parsing;
     * an unsuccessful response, text that is not a number or any failure gives null.
     */
    private fun fetchLatestValue(series: String): Double? = runCatching {
        val request = Request.Builder().url("$baseUrl/series/$series/dateindex/latest").get().build()
        client.newCall(request).execute().use { response ->
            if (response.isSuccessful) response.body?.string()?.trim()?.toDoubleOrNull() else null
        }
    }.getOrNull()

    override suspend fun fetchChart(metric: OnChainIndicator, request: ChartRequest): IndicatorChart? {
        // Only HASH_RIBBON falls back outside the map; any other unmapped indicator returns null
        // without a request.
        val metricId = pathsByMetric[metric] ?: if (metric == OnChainIndicator.HASH_RIBBON) "difficulty_hashrate" else return null
        val url = "$baseUrl/chart/$metricId?range=${request.range}"
        val httpRequest = Request.Builder()
            .url(url)
            .get()
            .build()
        return runCatching {
            val body = client.newCall(httpRequest).execute().use {
                // This returns from fetchChart itself. A missing body becomes an empty string,
                // which fails decoding and yields null.
                if (!it.isSuccessful) return null
                it.body?.string() ?: ""
            }
            json.decodeFromString<ChartDto>(body).toIndicatorChart(clock.millis())
        }.getOrNull()
    }

    override suspend fun fetchDifficultyHistory(): List<Double> {
        val url = "$baseUrl/series/difficulty_hashrate/dateindex?from=-60"
        val request = Request.Builder()
            .url(url)
            .get()
            .build()
        // Unlike fetchChart, network and decoding errors propagate here; only a non-success status
        // returns an empty list.
        val body = client.newCall(request).execute().use { response: Response ->
            if (!response.isSuccessful) return emptyList()
            response.body?.string() ?: ""
        }
        return json.decodeFromString<SeriesHistoryResponse>(body).data.filterNotNull()
    }

    // 1.0 when the latest 30 points average above the whole history, else 0.0;
    // null with fewer than 60 points or when the history can't be loaded.
    suspend fun hashRibbonTrend(): Double? {
        val hist = runCatching { fetchDifficultyHistory() }.getOrNull() ?: return null
        if (hist.size < 60) return null
        // The last 30 beat the whole mean only if they beat the earlier points: 60 points
        // averaging 10 then 12 give a mean of 11, so 1.0.
        return if (hist.takeLast(30).average() > hist.average()) 1.0 else 0.0
    }

    private companion object {
        val metricIds = listOf(
            OnChainIndicator.MVRV_Z to "realized_price_ratio_zscore_4y",
            OnChainIndicator.NUPL to "nupl",
            OnChainIndicator.MA_200W to "price_sma_200w_ratio",
            OnChainIndicator.MAYER to "price_sma_200d_ratio",
            OnChainIndicator.SOPR to "sopr_24h",
            OnChainIndicator.RESERVE_RISK to "reserve_risk",
            OnChainIndicator.REALISED_PRICE to "realized_price",
            OnChainIndicator.PUELL to "puell_multiple",
            OnChainIndicator.RHODL to "rhodl_ratio",
        )
        val pathsByMetric = metricIds.toMap()
    }
}
