/*
 * Fetches the chain tip through a mempool API built from a supplied Retrofit, which must already
 * hold the base URL and converters.
 */
package space.cairn.data.sources.network

import app.metrics.BlockTip
import retrofit2.Retrofit
import java.time.Instant

class MempoolBlockSource(
    retrofit: Retrofit
) : NetworkFetchStep {

    private val mempoolApi = retrofit.create(MempoolApi::class.java)


    override suspend fun fetch(): BlockTip {
        val height = mempoolApi.getTipHeight().toLong()
        val hash = mempoolApi.getTipHash().trim().trim('"')
        // A failed block fetch only leaves the time null, while failures fetching the height or
        // hash still propagate.
        val block = runCatching { mempoolApi.getBlock(hash) }.getOrNull()
        return BlockTip(
            height = height,
            hash = hash,
            time = block?.timestamp
                ?.let { Instant.ofEpochSecond(it) }
        )
    }
}
