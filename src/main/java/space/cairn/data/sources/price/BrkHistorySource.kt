package space.cairn.data.sources.price

import kotlinx.serialization.json.Json
import app.metrics.ChartWindow
import app.metrics.FiatCurrency
import app.metrics.Point
import app.metrics.Sparkline
import okhttp3.OkHttpClient
import okhttp3.Request
import java.time.Clock
import java.time.Instant
import kotlinx.serialization.Serializable

/**
 * Sparkline price series served by the VPS.
 *
 * Single GET to the VPS `/sparkline` endpoint that returns a typed
 * [Sparkline] for the requested fiat + window.
 */
class BrkHistorySource(
    private val httpClient: OkHttpClient,
    private val json: Json,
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
            val dto = json.decodeFromString(SparkDto.serializer(), body)
            // Each entry is read as [epochMillis, value]. Shorter arrays are skipped and any extra
            // elements are ignored.
            val points = dto.prices.mapNotNull { pair ->
                if (pair.size < 2) return@mapNotNull null
                // Timestamps here are milliseconds, and toLong drops any fractional part.
                Point(
                    timestamp = Instant.ofEpochMilli(pair[0].toLong()),
                    amount = pair[1],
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

    /**
     * Wire DTO for the VPS sparkline endpoint. A missing `prices` key falls back
     * to an empty list.
     */
    @Serializable
    data class SparkDto(
        /** Array of `[unixSecondsTimestamp, priceInFiat]` pairs. */
        val prices: List<List<Double>> = emptyList(),
    )
}
