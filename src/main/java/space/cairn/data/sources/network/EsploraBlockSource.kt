package space.cairn.data.sources.network

import c8.d0_2
import app.metrics.BlockTip
import z7.c_2
import java.time.Instant

/**
 * Reads the chain tip from an Esplora API: the tip height, the tip hash and,
 * when it can be fetched, the tip block for its timestamp.
 */
class EsploraBlockSource(
    executor: d0_2,
    json: c_2,
    baseUrl: String,
    name: String
) : NetworkFetchStep {

    /**
     * Response bodies are decoded with the given json codec, under the application/json media
     * type.
     */
    private val esploraApi: EsploraApi = g9.j_2().apply {
        this.a = executor
        f(baseUrl)
        (c as ArrayList<Any?>).add(b9.c_2(2))
        (c as ArrayList<Any?>).add(
            h5.e_2.Y(json, n6.z_2.U("application/json"))
        )
    }.j().b(EsploraApi::class.java)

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
