package space.cairn.data.sources.lightning

import app.metrics.LightningNetwork
import retrofit2.Retrofit
import java.time.Clock
import java.time.Instant

/**
 * Fetches Lightning-network snapshots from 1ML's public statistics
 * endpoint. Capacity is reported by 1ML in satoshis and converted to
 * BTC on the way through. `torNodeFraction` is computed from the
 * decoded `tornodes / numbernodes` ratio and is null when the upstream
 * field is absent.
 */
class OneMlFetchStep(
    retrofit: Retrofit,
    private val clock: Clock,
) : LightningFetchStep {
    private val api: OneMlStatisticsApi = retrofit.create(OneMlStatisticsApi::class.java)

    override suspend fun fetch(): LightningNetwork {
        val response = api.fetch()
        // Dividing by at least 1 avoids a division by zero when numbernodes is 0 or less; 30 Tor
        // nodes over 0 nodes gives 30.0. An absent tornodes stays null.
        val torFraction =
            response.tornodes?.let { tor ->
                tor.toDouble() / response.numbernodes.coerceAtLeast(1).toDouble()
            }
        // 150_000_000 sat becomes 1.5 BTC.
        return LightningNetwork(
            capacityBtc = response.networkcapacity / 100_000_000.0,
            channels = response.numberchannels,
            nodes = response.numbernodes,
            torNodeShare = torFraction,
            fetchedAt = Instant.now(clock),
        )
    }
}
