/*
 * Fetches a JSON chart for a fixed symbol, sending a browser-style User-Agent header, and returns
 * the regular market price from the first result's meta; fetchQuote exposes the same value as a
 * QuoteSource. A non-2xx status or a missing price throws IllegalStateException.
 */
package app.feed

import kotlinx.serialization.json.Json

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.internal.connection.RealCall

import space.cairn.data.sources.ratio.YahooChart

class YahooSpxSource(val client: OkHttpClient) : QuoteSource {
    fun fetchSpxPrice(): Double? {
        val request = Request.Builder().apply {
            url("https://query1.finance.yahoo.com/v8/finance/chart/%5EGSPC?interval=1d&range=1d")
            header("User-Agent", "Mozilla/5.0 (Linux; Android) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/124 Mobile Safari/537.36")
            get()
        }.build()
        val response = RealCall(client, request, false).execute()
        response.use {
            if (!it.isSuccessful) {
                throw IllegalStateException("Yahoo HTTP ${it.code}")
            }
            val bodyText = it.body?.string().orEmpty()
            // Malformed JSON makes the serializer throw here; the raw text is kept so the error
            // below can include it.
            val body = json.decodeFromString(YahooChart.serializer(), bodyText)
            val result = body.chart.result?.firstOrNull()
            return result?.meta?.regularMarketPrice
                ?: throw IllegalStateException("Yahoo chart missing regularMarketPrice: $bodyText")
        }
    }

    override fun fetchQuote(): Double? = fetchSpxPrice()

    private companion object {
        // Built once and shared by all instances; ignoreUnknownKeys lets decoding skip fields that
        // YahooChart does not model.
        val json = Json { ignoreUnknownKeys = true }
    }
}
