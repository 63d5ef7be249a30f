package space.cairn.data.sources.network

import app.metrics.BlockTip
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.time.Instant

/**
 * Reads the chain tip from an Esplora API: the tip height, the tip hash and,
 * when it can be fetched, the tip block for its timestamp.
 */
class EsploraBlockSource(
    executor: OkHttpClient,
    json: Json,
    baseUrl: String,
    name: String
) : NetworkFetchStep {

    /**
     * Response bodies are decoded with the given json codec, under the application/json media
     * type.
     */
    private val esploraApi: EsploraApi = Retrofit.Builder().apply {
        client(executor)
        baseUrl(baseUrl)
        addConverterFactory(ScalarsConverterFactory.create())
        addConverterFactory(
            json.asConverterFactory("application/json".toMediaType())
        )
    }.build().create(EsploraApi::class.java)

    override suspend fun fetch(): BlockTip {
        val height = esploraApi.getTipHeight().toLong()
        // The hash body can carry whitespace or surrounding quotes. Both are stripped before the
        // hash is used for the block lookup.
        val hash = esploraApi.getTipHash().trim().trim('"')
        // If the block fetch fails, time is left null and the tip is still returned.
        val block = runCatching { esploraApi.getBlock(hash) }.getOrNull()

        return BlockTip(
            height = height,
            hash = hash,
            time = block?.timestamp
                ?.let { Instant.ofEpochSecond(it) }
        )
    }
}
