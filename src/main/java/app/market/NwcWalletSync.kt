/*
 * Keeps one wallet state per connection id in a StateFlow, seeded once from the on-disk wallet
 * cache and then updated by live balance and transaction fetches through the client.
 * refreshConnection and syncAllConnections hold the mutex while they reload the connection store,
 * seed from cache and call fetchWallet. The full sync first drops the state entries and cache
 * entries of connections no longer in the store. Each write replaces the whole map through a
 * compareAndSet retry loop, so an update made between the read and the write is never lost.
 */
package app.market

import app.fetch.result.ChartCached
import app.fetch.result.ChartHost
import app.fetch.result.ChartUnavailable
import app.fetch.result.ChartWithTime
import app.fetch.result.LoadingState
import app.metrics.LightningWallet
import app.metrics.LnTransaction
import app.metrics.TransferDirection
import app.settings.NwcConnectionStore
import java.time.Clock
import java.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import space.cairn.data.config.CachedNwcWallet
import space.cairn.data.config.LnTxJson
import space.cairn.data.config.WalletCacheStore
import space.cairn.domain.lightning.NwcConnection
import space.cairn.nwc.NwcWalletClient

class NwcWalletSync(
    private val store: NwcConnectionStore,
    private val client: NwcWalletClient,
    private val cache: WalletCacheStore,
    private val clock: Clock,
) : QueryCompanionHolder {

    /**
     * Map from connection id to that wallet's chart state; it is only ever swapped for a new map,
     * never mutated in place.
     */
    private val state = MutableStateFlow<Map<String, ChartHost<LightningWallet>>>(emptyMap())
    /**
     * Serializes the two public refresh paths, so pruning and fetches from different calls never
     * interleave.
     */
    private val mutex = Mutex()
    /**
     * Set by the first refreshFromCache call so later calls skip the disk read; both callers in
     * this class hold the mutex when they reach it.
     */
    private var started = false

    private companion object {
        /**
         * A cached wallet fetched at most 240 seconds ago counts as fresh.
         */
        const val CHART_TTL_MS = 240_000L

        /**
         * Any transaction type other than exactly "INCOMING" becomes OUTGOING; fetchWallet stores
         * direction.name, so both values round-trip. Transaction times are in epoch seconds, while
         * fetchedAt is in epoch milliseconds.
         */
        fun CachedNwcWallet.toSnapshot(): LightningWallet =
            LightningWallet(
                connectionId = connectionId,
                name = name,
                balanceSat = balanceSat,
                transactions = transactions.map { tx ->
                    LnTransaction(
                        direction = if (tx.type == "INCOMING") {
                            TransferDirection.INCOMING
                        } else {
                            TransferDirection.OUTGOING
                        },
                        amountSat = tx.amountSat,
                        feesSat = tx.feesSat,
                        description = tx.description,
                        settledAt = tx.settledAtSec?.let(Instant::ofEpochSecond),
                        createdAt = Instant.ofEpochSecond(tx.createdAtSec),
                    )
                },
                fetchedAt = Instant.ofEpochMilli(fetchedAtEpochMs),
            )
    }

    /** The wallet state per connection id, as the alert engine and the wallet screens read it. */
    override fun observeState(): StateFlow<Map<String, ChartHost<LightningWallet>>> = state

    /**
     * For example, a wallet fetched 100_000 ms ago becomes ChartWithTime, and one fetched 300_000
     * ms ago becomes ChartCached.
     */
    suspend fun refreshFromCache() {
        if (started) return
        started = true
        val now = clock.millis()
        val cached = withContext(Dispatchers.IO) { cache.loadWallets() }.orEmpty()
        val rebuilt = mutableMapOf<String, ChartHost<LightningWallet>>()
        for (cachedWallet in cached) {
            val snapshot = cachedWallet.toSnapshot()
            val fetchedAt = snapshot.fetchedAt
            val ageMs = now - cachedWallet.fetchedAtEpochMs
            val stm = if (ageMs <= CHART_TTL_MS) {
                ChartWithTime(snapshot, fetchedAt)
            } else {
                ChartCached(snapshot, fetchedAt, reason = "Cached, past TTL")
            }
            rebuilt[cachedWallet.connectionId] = stm
        }
        // An empty cache leaves the state untouched.
        if (rebuilt.isEmpty()) return
        while (true) {
            val current = state.value
            // Entries already present in the state win over cached ones.
            val merged = rebuilt + current
            // Map plus map keeps the right-hand values, so live entries override cached ones; a
            // failed compareAndSet means another write happened, and the loop merges again.
            if (state.compareAndSet(current, merged)) break
        }
    }

    /**
     * With state keys {a, b} and keepIds {a}, b is deleted from the cache and then from the state.
     */
    suspend fun pruneMissing(keepIds: Set<String>) {
        val stale = state.value.keys - keepIds
        if (stale.isEmpty()) return
        for (id in stale) {
            // Deletes run one at a time; if one throws, the state is not filtered.
            withContext(Dispatchers.IO) { cache.deleteWallet(id) }
        }
        while (true) {
            val current = state.value
            // Entries added after stale was computed survive; only the stale ids are removed.
            val filtered = current - stale
            if (state.compareAndSet(current, filtered)) break
        }
    }

    override suspend fun refreshConnection(connectionId: String) {
        mutex.withLock {
            store.load()
            refreshFromCache()
            // An unknown id returns out of refreshConnection after the store load and cache seed,
            // and the lock is released on the way out.
            val connection = store.all.value.firstOrNull { it.id == connectionId }
                ?: return
            fetchWallet(connection)
        }
    }

    override suspend fun syncAllConnections() {
        mutex.withLock {
            store.load()
            refreshFromCache()
            val connections = store.all.value
            // Pruning runs before the fetches, so removed connections are gone before fresh
            // results arrive.
            pruneMissing(connections.map { it.id }.toSet())
            for (connection in connections) {
                fetchWallet(connection)
            }
        }
    }

    private suspend fun fetchWallet(connection: NwcConnection) {
        val connectionId = connection.id
        // LoadingState is set only when there is no entry yet, so an existing snapshot stays
        // visible during a refresh.
        if (state.value[connectionId] == null) {
            while (true) {
                val previous = state.value
                if (state.compareAndSet(previous, previous + (connectionId to LoadingState))) break
            }
        }
        try {
            // A failed balance call goes to the catch block; a failed transaction list only yields
            // an empty list, and at most 20 transactions are requested.
            val balanceSat = client.getBalance(connection)
            val transactions = runCatching { client.listTransactions(connection, limit = 20) }
                .getOrElse { emptyList() }
            val fetchedAt = clock.instant()
            val snapshot = LightningWallet(
                connectionId = connectionId,
                name = connection.name,
                balanceSat = balanceSat,
                transactions = transactions,
                fetchedAt = fetchedAt,
            )
            val cachedWallet = CachedNwcWallet(
                connectionId = connectionId,
                name = connection.name,
                balanceSat = balanceSat,
                transactions = transactions.map { tx ->
                    LnTxJson(
                        type = tx.direction.name,
                        amountSat = tx.amountSat,
                        feesSat = tx.feesSat,
                        description = tx.description,
                        settledAtSec = tx.settledAt?.epochSecond,
                        createdAtSec = tx.createdAt.epochSecond,
                    )
                },
                fetchedAtEpochMs = fetchedAt.toEpochMilli(),
            )
            // The wallet is saved before it is published; if saving throws, the catch path
            // publishes the cached or unavailable state instead.
            withContext(Dispatchers.IO) { cache.saveWallet(cachedWallet) }
            while (true) {
                val previous = state.value
                if (state.compareAndSet(
                        previous,
                        previous + (connectionId to ChartWithTime(snapshot, fetchedAt)),
                    )
                ) break
            }
        } catch (error: Throwable) {
            // The cached copy keeps its own fetchedAt, so its age reflects when that data was
            // really fetched.
            val cachedWallet = withContext(Dispatchers.IO) { cache.loadWallet(connectionId) }
            val cachedSnapshot = cachedWallet?.toSnapshot()
            val now = clock.instant()
            val unavailable: ChartHost<LightningWallet> = if (cachedSnapshot != null) {
                ChartCached(
                    value = cachedSnapshot,
                    fetchedAt = cachedSnapshot.fetchedAt,
                    reason = error.localizedMessage ?: "Wallet unreachable",
                )
            } else {
                // With no cached copy, the state records only the error text and the time of this
                // attempt.
                ChartUnavailable(
                    reason = error.localizedMessage ?: "Wallet unreachable",
                    lastTried = now,
                )
            }
            while (true) {
                val previous = state.value
                if (state.compareAndSet(previous, previous + (connectionId to unavailable))) break
            }
        }
    }
}
