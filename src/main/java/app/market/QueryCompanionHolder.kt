package app.market

import app.fetch.result.ChartHost
import app.metrics.LightningWallet
import kotlinx.coroutines.flow.StateFlow

/** The NWC wallet repository ([NwcWalletSync], issue 6); the wallet refresh worker calls [syncAllConnections]. */
interface QueryCompanionHolder {
    suspend fun syncAllConnections()

    /** Fetches the wallet of one connection; an unknown id changes nothing. */
    suspend fun refreshConnection(connectionId: String)

    /** The wallet state per connection id. */
    fun observeState(): StateFlow<Map<String, ChartHost<LightningWallet>>>
}
