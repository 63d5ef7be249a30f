package app.market

import app.cache.Database
import app.cache.NetworkCache
import app.fetch.result.LoadingState
import app.flow.DeferredFlow
import app.metrics.BlockTip
import app.metrics.FeeEstimates
import app.metrics.MempoolStats
import app.metrics.Network
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.time.Clock
import java.time.Instant

/**
 * Publishes block tip, fee estimates and mempool stats, each taken from the first working source
 * of its chain, and persists each part in the network cache row.
 */
class ChainDataRepository(
    private val blocksChain: BlocksSourceChain,
    private val feesChain: FeesSourceChain,
    private val statsChain: MempoolStatsSourceChain,
    private val hashrateChain: HashrateSourceChain,
    private val database: Database,
    private val clock: Clock,
) : NetworkRepository {

    /**
     * Serializes refreshes so their read-then-write cache updates and state assignments never
     * interleave.
     */
    private val mutex = Mutex()
    val state: MutableStateFlow<LoadingState<Network>> =
        MutableStateFlow(LoadingState.Idle)

    /**
     * The cached snapshot is read when the flow is collected, before the shared state is handed
     * out.
     */
    override fun observeChain(): Flow<LoadingState<Network>> = DeferredFlow {
        loadCachedSnapshot()
        state
    }

    override suspend fun refresh() {
        mutex.withLock {
            coroutineScope {
                // The three chains are fetched concurrently, and coroutineScope waits for all of
                // them.
                val blocks = async { firstSuccessful("chain-blocktip", blocksChain.sources) { it.fetch() } }
                val fees = async { firstSuccessful("chain-fees", feesChain.sources) { it.fetch() } }
                val stats = async { firstSuccessful("chain-mempool-stats", statsChain.sources) { it.fetch() } }

                val blocksP = blocks.await()
                val feesP = fees.await()
                val statsP = stats.await()

                // One timestamp serves all saves and the published state, so parts from the same
                // refresh share a fetch time.
                val fetchedAt = clock.instant()
                // Each save reads the current row and replaces it with only its own columns
                // changed, so these calls run one after another.
                blocksP.value?.let { saveBlocks(it, fetchedAt) }
                feesP.value?.let { saveStats(it, fetchedAt) }
                statsP.value?.let { saveHashrate(it, fetchedAt) }

                val aggregated = Network(
                    blockTip = blocksP.value,
                    feeEstimates = feesP.value,
                    mempoolStats = statsP.value,
                    networkHashrate = null,
                    fetchedAt = fetchedAt,
                )
                // Partial results still count as loaded; Error is published only when all three
                // chains came back empty.
                val hasAny = aggregated.blockTip != null ||
                    aggregated.feeEstimates != null ||
                    aggregated.mempoolStats != null
                state.value = when {
                    hasAny -> LoadingState.Loaded(aggregated, fetchedAt)
                    else -> LoadingState.Error(
                        digest = "$blocksP | $feesP | $statsP".take(256),
                        retryable = true,
                    )
                }
            }
        }
    }

    private suspend fun loadCachedSnapshot() {
        val current = state.value
        // Once any state exists, the cached snapshot is ignored and never overwrites a refresh
        // result.
        if (current !is LoadingState.Idle) return
        val cached = database.getNetworkCache() ?: return
        val blockTip = cached.toBlockTip()
        val feeEstimates = cached.toFeeEstimates()
        val mempoolStats = cached.toMempoolStats()
        // Falls back to now when no block part was ever saved.
        val fetchedAt = cached.blockFetchedAtEpochMs?.let { Instant.ofEpochMilli(it) } ?: clock.instant()
        val snap = Network(
            blockTip = blockTip,
            feeEstimates = feeEstimates,
            mempoolStats = mempoolStats,
            networkHashrate = null,
            fetchedAt = fetchedAt,
        )
        val anyValue = blockTip != null || feeEstimates != null || mempoolStats != null
        if (!anyValue) return
        // Age is measured from the oldest saved part. For example, with block at 10_000 ms, fees
        // at 4_000 ms and now at 125_000 ms, the age is 121_000 ms, so the snapshot is Cached.
        val earliestTs =
            listOfNotNull(
                cached.blockFetchedAtEpochMs,
                cached.feesFetchedAtEpochMs,
                cached.mempoolFetchedAtEpochMs,
            ).minOrNull() ?: return
        val cachedMs = clock.millis() - earliestTs
        // snapshots up to two minutes old count as fresh
        state.value = if (cachedMs <= 120_000L) {
            LoadingState.Loaded(snap, Instant.ofEpochMilli(earliestTs))
        } else {
            LoadingState.Cached(
                value = snap,
                fetchedAt = Instant.ofEpochMilli(earliestTs),
                reason = "Cached snapshot past TTL",
            )
        }
    }

    // Tries each source in order and returns the first result; a failing source is skipped.
    private suspend fun <S, T> firstSuccessful(
        tag: String,
        sources: ArrayList<S>,
        fetch: suspend (S) -> T,
    ): SourceResult<T> {
        for (source in sources) {
            try {
                return SourceResult(fetch(source))
            } catch (e: Throwable) {
                e.message
                source.toString()
            }
        }
        return SourceResult(null)
    }

    private suspend fun saveBlocks(block: BlockTip, fetchedAt: Instant) {
        // NetworkCache.CURRENT is the base row when nothing is stored yet.
        val current = database.getNetworkCache() ?: NetworkCache.CURRENT
        database.transaction {
            database.insertOrReplace(
                current.copy(
                    blockHeight = block.height,
                    blockHash = block.hash,
                    blockTimestampEpochSec = block.timestamp?.epochSecond,
                    blockFetchedAtEpochMs = fetchedAt.toEpochMilli(),
                ),
            )
        }
    }

    private suspend fun saveStats(stats: FeeEstimates, fetchedAt: Instant) {
        val current = database.getNetworkCache() ?: NetworkCache.CURRENT
        database.transaction {
            database.insertOrReplace(
                current.copy(
                    fastSatVb = stats.fastestSatVb,
                    halfHourSatVb = stats.halfHourSatVb,
                    hourSatVb = stats.hourSatVb,
                    economySatVb = stats.economySatVb,
                    minimumSatVb = stats.minimumSatVb,
                    feesFetchedAtEpochMs = fetchedAt.toEpochMilli(),
                ),
            )
        }
    }

    private suspend fun saveHashrate(stats: MempoolStats, fetchedAt: Instant) {
        val current = database.getNetworkCache() ?: NetworkCache.CURRENT
        database.transaction {
            database.insertOrReplace(
                current.copy(
                    mempoolSizeVMB = stats.sizeVMB,
                    mempoolTxCount = stats.txCount,
                    mempoolTotalFeeBtc = stats.totalFeeBtc,
                    mempoolFetchedAtEpochMs = fetchedAt.toEpochMilli(),
                ),
            )
        }
    }

}
