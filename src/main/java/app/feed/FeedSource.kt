package app.feed

import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.Request
import space.cairn.data.sources.ratio.VpsGoldSource.GoldDto

/** The gold price in USD per troy ounce from the app backend: GET `{base}/gold`. */
class FeedSource(
    private val client: OkHttpClient,
    private val json: Json,
    baseUrl: String,
) : QuoteSource {
    private val baseUrl = baseUrl.trimEnd('/')

    /** Null when the backend has no price; a non-2xx status throws. */
    override fun fetchQuote(): Double? {
        val request = Request.Builder().url("$baseUrl/gold").get().build()
        val body = client.newCall(request).execute().use { response ->
            check(response.isSuccessful) { "VPS gold ${response.code}" }
            response.body?.string().orEmpty()
        }
        return json.decodeFromString(GoldDto.serializer(), body).usdPerOz
    }
}
