package space.cairn.data.sources.lightning

import app.metrics.LightningNetwork
import retrofit2.Retrofit
import java.time.Clock
import java.time.Instant

/**
 * Fetches Lightning-network snapshots from Amboss and projects the
 * response from [AmbossNetworkApi] into the canonical [LightningNetwork]
 * aggregate.
 */
class AmbossFetchStep(
    retrofit: Retrofit,
    private val clock: Clock,
) : LightningFetchStep {
    /**
     * Fields are copied without conversion, so capacityBtc and torNodeShare must already be in BTC
     * and a fraction. fetchedAt comes from the injected clock.
     */
    private val api: AmbossNetworkApi = retrofit.create(AmbossNetworkApi::class.java)

    override suspend fun fetch(): LightningNetwork {
        val response = api.fetch()
        return LightningNetwork(
            capacityBtc = response.capacityBtc,
            channels = response.channels,
            nodes = response.nodes,
            torNodeShare = response.torNodeShare,
            fetchedAt = Instant.now(clock),
        )
    }
}
