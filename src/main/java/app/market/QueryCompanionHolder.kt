package app.market

/** The NWC wallet repository ([NwcWalletSync], issue 6); the wallet refresh worker calls [syncAllConnections]. */
interface QueryCompanionHolder {
    suspend fun syncAllConnections()
}
