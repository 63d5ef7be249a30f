package space.cairn.data.sources.price

import json.JsonCodec
import app.metrics.FiatCurrency
import app.metrics.NumericPayload
import okhttp3.OkHttpClient
import okhttp3.Request
import java.time.Clock
import java.time.Instant

/**
 * Fetches a price quote for the requested fiat from the VPS `/price`
 * endpoint.
 */
class VpsPriceSource(
    private val httpClient: OkHttpClient,
    private val json: JsonCodec,
    baseUrl: String,
    private val clock: Clock
) : PriceQuoteProvider {
    /**
     * Trailing slashes are trimmed so the appended "/price" never produces a double slash.
     */
    private val baseUrl = baseUrl.trimEnd('/')

    override suspend fun quote(fiat: FiatCurrency): NumericPayload {
        val url = "$baseUrl/price?fiat=${fiat.code}"
        val request = Request.Builder().apply {
            url(url)
            get()
        }.build()
        // execute blocks the calling thread, and use closes the response even when an exception is
        // thrown.
        httpClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                // Any non-2xx status throws, and the message carries the code.
                throw IllegalStateException("VPS price ${response.code}")
            }
            // A missing body is decoded as an empty string.
            val body = response.body?.string().orEmpty()
            val dto = json.decode(body, PriceDto.serializer())
            return NumericPayload(
                fiat = fiat,
                btcValue = dto.amount,
                change24h = dto.change24h,
                fetchedAt = Instant.now(clock),
            )
        }
    }
}
