package space.cairn.data.sources.price

import kotlinx.serialization.json.Json
import app.metrics.FiatCurrency
import app.metrics.NumericPayload
import okhttp3.OkHttpClient
import okhttp3.Request
import java.time.Clock
import java.time.Instant
import kotlinx.serialization.Serializable

/**
 * Price feed served by the VPS. The payload looks like:
 * ```json
 * {
 *   "fiat": "USD",
 *   "amount": 67432.31,
 *   "change24h": 1.84
 * }
 * ```
 *
 * Fetches a price quote for the requested fiat from the VPS `/price`
 * endpoint.
 */
class VpsPriceSource(
    private val httpClient: OkHttpClient,
    private val json: Json,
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
            val dto = json.decodeFromString(PriceDto.serializer(), body)
            return NumericPayload(
                fiat = fiat,
                price = dto.amount,
                change24h = dto.change24h,
                fetchedAt = Instant.now(clock),
            )
        }
    }

    /**
     * Wire DTO carrying the spot price in the requested fiat plus the 24 hour
     * change.
     */
    @Serializable
    data class PriceDto(
        /** ISO 4217 currency echo. Defaults to empty so the deserialiser tolerates a missing field. */
        val fiat: String = "",
        /** Latest spot price in [fiat]. Required. */
        val amount: Double,
        /** 24 hour change (positive = up). Defaults to zero when missing. */
        val change24h: Double = 0.0,
    )
}
