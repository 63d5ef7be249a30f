package space.cairn.data.sources.lightning

import app.metrics.LightningNetwork
import retrofit2.Retrofit
import java.time.Clock
import java.time.Instant

/**
 * Fetches Lightning-network snapshots from mempool.space's Lightning
 * statistics. Capacity is converted from sat to BTC on the way through.
 * `torNodeFraction` is the ratio of Tor nodes to nodes (the node count
 * falls back to 1 when not positive) and is null if the Tor node count
 * is absent.
 */
class MempoolFetchStep(
    retrofit: Retrofit,
    private val clock: Clock,
) : LightningFetchStep {
    private val api: MempoolLnStatsApi = retrofit.create(MempoolLnStatsApi::class.java)

    override suspend fun fetch(): LightningNetwork {
        val response = api.fetch()
        val latest = response.latest
        // A node count of zero or less is divided as 1, so 120 Tor nodes over 0 nodes gives 120.0
        // rather than a division by zero. A missing Tor count yields null.
        val torFraction =
            latest.torNodes?.let { tor ->
                tor.toDouble() / latest.nodeCount.coerceAtLeast(1).toDouble()
            }
        // 100_000_000 sat per BTC: 250_000_000 sat becomes 2.5.
        return LightningNetwork(
            capacityBtc = latest.totalCapacity / 100_000_000.0,
            channels = latest.channelCount,
            nodes = latest.nodeCount,
            torNodeShare = torFraction,
            fetchedAt = Instant.now(clock),
        )
    }
}
