package space.cairn.data.sources.price

import json.JsonCodec
import app.metrics.ChartWindow
import app.metrics.FiatCurrency
import app.metrics.Point
import app.metrics.Sparkline
import okhttp3.OkHttpClient
import okhttp3.Request
import java.time.Clock
import java.time.Instant

/**
 * Single GET to the VPS `/sparkline` endpoint that returns a typed
 * [Sparkline] for the requested fiat + window.
 */
class VpsSparklineSource(
    private val httpClient: OkHttpClient,
    private val json: JsonCodec,
    baseUrl: String,
    private val clock: Clock
) : SparklineProvider {
    private val baseUrl = baseUrl.trimEnd('/')

    override suspend fun convert(fiat: FiatCurrency, window: ChartWindow): Sparkline {
        // The window is sent by its enum name, for example "Week".
        val url = "$baseUrl/sparkline?fiat=${fiat.code}&window=${window.name}"
        val request = Request.Builder().apply {
            url(url)
            get()
        }.build()
        httpClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                throw IllegalStateException("VPS sparkline ${response.code}")
            }
            val body = response.body?.string().orEmpty()
            val dto = json.decode(body, SparkDto.serializer())
            // Each entry is read as [epochMillis, value]. Shorter arrays are skipped and any extra
            // elements are ignored.
            val points = dto.prices.mapNotNull { pair ->
                if (pair.size < 2) return@mapNotNull null
                // Timestamps here are milliseconds, and toLong drops any fractional part.
                Point(
                    timestamp = Instant.ofEpochMilli(pair[0].toLong()),
                    value = pair[1],
                )
            }
            // Points keep server order and are neither sorted nor trimmed to the window here.
            return Sparkline(
                fiat = fiat,
                window = window,
                points = points,
                fetchedAt = Instant.now(clock),
            )
        }
    }
}
