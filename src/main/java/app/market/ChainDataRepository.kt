/*
 * Keeps one observable network snapshot, built from four ordered source chains and backed by a
 * single cached database row. observeChain first seeds the shared state from the cached row while
 * it is still loading, then mirrors every later state change. refresh runs under a mutex and
 * queries the chains. It writes the block tip, fee and mempool results into their own columns of
 * the cached row, then publishes either a timed snapshot or an unavailable state. Hashrate is
 * published but never written to the row, so a snapshot seeded from the cache always has a null
 * hashrate.
 */
package app.market

import app.cache.NetworkCacheDao
import app.cache.NetworkCacheEntry
import app.fetch.result.ChartCached
import app.fetch.result.ChartHost
import app.fetch.result.ChartUnavailable
import app.fetch.result.ChartWithTime
import app.fetch.result.LoadingState
import app.metrics.BlockTip
import app.metrics.FeeEstimates
import app.metrics.MempoolStats
import app.metrics.Network
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.time.Clock
import java.time.Instant

class ChainDataRepository(
    private val blocksChain: BlocksSourceChain,
    private val feesChain: FeesSourceChain,
    private val statsChain: MempoolStatsSourceChain,
    private val hashrateChain: HashrateSourceChain,
    private val database: NetworkCacheDao,
    private val clock: Clock,
) : NetworkRepository {

    /**
     * Serializes refresh calls, so two refreshes cannot interleave their read-copy-write of the
     * cached row or their state updates.
     */
    private val mutex = Mutex()
    /**
     * Starts as LoadingState, and loadCachedSnapshot only replaces that exact state.
     */
    override val state: MutableStateFlow<ChartHost<Network>> =
        MutableStateFlow(LoadingState)

    /**
     * Each collector tries a cache load first, but once any value is published the load returns at
     * once, so later collectors simply receive the current state.
     */
    override fun observeChain(): Flow<ChartHost<Network>> = flow {
        loadCachedSnapshot()
        emitAll(state)
    }

    override suspend fun refresh() {
        mutex.withLock {
            coroutineScope {
                // The four chains are fetched concurrently, and coroutineScope waits for all of
                // them.
                val blocks = async { firstSuccessful("chain-blocktip", blocksChain.ordered) { it.fetch() } }
                val fees = async { firstSuccessful("chain-fees", feesChain.ordered) { it.getFees() } }
                val stats = async { firstSuccessful("chain-mempool-stats", statsChain.ordered) { it.fetchStats() } }
                val hashrate = async { firstSuccessful("chain-hashrate", hashrateChain.ordered) { it.getHashrate() } }

                val blocksP = blocks.await()
                val feesP = fees.await()
                val statsP = stats.await()

                // One instant serves every saved column group and the published state, so groups
                // stored by the same refresh carry the same fetch time.
                val fetchedAt = clock.instant()
                // Each save reads the current row, copies it with only its own columns changed,
                // and writes it back. A chain that yields null leaves its older columns and
                // timestamp in place, and running the saves one after another lets each read see
                // the previous write.
                blocksP.value?.let { saveBlocks(it, fetchedAt) }
                feesP.value?.let { saveStats(it, fetchedAt) }
                statsP.value?.let { saveHashrate(it, fetchedAt) }

                val aggregated = Network(
                    blockTip = blocksP.value,
                    fees = feesP.value,
                    mempool = statsP.value,
                    hashrateHs = hashrate.await().value,
                    fetchedAt = fetchedAt,
                )
                // Hashrate alone does not count: if only the hashrate chain returns a value, the
                // state becomes ChartUnavailable.
                val hasAny = aggregated.blockTip != null ||
                    aggregated.fees != null ||
                    aggregated.mempool != null
                // When nothing arrived, the reason joins the three results' data-class strings,
                // for example "SourceResult(value=null) | SourceResult(value=null) |
                // SourceResult(value=null)", and is capped at 256 characters.
                state.value = when {
                    hasAny -> ChartWithTime(aggregated, fetchedAt)
                    else -> ChartUnavailable(
                        reason = "$blocksP | $feesP | $statsP".take(256),
                        lastTried = fetchedAt,
                    )
                }
            }
        }
    }

    private suspend fun loadCachedSnapshot() {
        val current = state.value
        if (current !is LoadingState) return
        // With no stored row, the state stays LoadingState until a refresh publishes.
        val cached = database.getNetworkCache() ?: return
        val blockTip = cached.toBlockTip()
        val feeEstimates = cached.toFeeEstimates()
        val mempoolStats = cached.toMempoolStats()
        // Falls back to the current time when no block fetch time is stored, although the
        // published instant below uses the oldest group timestamp instead.
        val fetchedAt = cached.blockFetchedAtEpochMs?.let { Instant.ofEpochMilli(it) } ?: clock.instant()
        val snap = Network(
            blockTip = blockTip,
            fees = feeEstimates,
            mempool = mempoolStats,
            hashrateHs = null,
            fetchedAt = fetchedAt,
        )
        val anyValue = blockTip != null || feeEstimates != null || mempoolStats != null
        // A row with no complete group publishes nothing.
        if (!anyValue) return
        // The oldest stored group timestamp decides freshness.
        val earliestTs =
            listOfNotNull(
                cached.blockFetchedAtEpochMs,
                cached.feesFetchedAtEpochMs,
                cached.mempoolFetchedAtEpochMs,
            ).minOrNull() ?: return
        // For example, with the clock at 1,000,000 ms, blocks fetched at 950,000 and fees at
        // 850,000, the age is 150,000 ms, which exceeds 120,000, so the result is ChartCached.
        val cachedMs = clock.millis() - earliestTs
        // snapshots up to two minutes old count as fresh
        state.compareAndSet(LoadingState, if (cachedMs <= 120_000L) {
            ChartWithTime(snap, Instant.ofEpochMilli(earliestTs))
        } else {
            ChartCached(
                value = snap,
                fetchedAt = Instant.ofEpochMilli(earliestTs),
                reason = "Cached snapshot past TTL",
            )
        })
    }

    // Tries each source in order and returns the first result; a failing source is skipped.
    private suspend fun <S, T> firstSuccessful(
        tag: String,
        sources: List<S>,
        fetch: suspend (S) -> T,
    ): SourceResult<T> {
        for (source in sources) {
            try {
                // If fetch itself returns null, the search still stops here and later sources are
                // not tried.
                return SourceResult(fetch(source))
            } catch (e: Throwable) {
                // Rethrowing cancellation lets a cancelled refresh stop instead of moving on to
                // the next source.
                if (e is CancellationException) throw e
            }
        }
        // Also reached for an empty source list.
        return SourceResult(null)
    }

    /**
     * Stores the block time as epoch seconds, or null when the tip has none, and the fetch time as
     * epoch milliseconds.
     */
    private suspend fun saveBlocks(block: BlockTip, fetchedAt: Instant) {
        // NetworkCacheEntry.EMPTY is the base row when nothing is stored yet.
        val current = database.getNetworkCache() ?: NetworkCacheEntry.EMPTY
        database.transaction {
            database.insertOrReplace(
                current.copy(
                    blockHeight = block.height,
                    blockHash = block.hash,
                    blockTimestampEpochSec = block.time?.epochSecond,
                    blockFetchedAtEpochMs = fetchedAt.toEpochMilli(),
                ),
            )
        }
    }

    /**
     * Writes the five fee estimates, with fastestSatVb going into the fastSatVb column, along with
     * the fee fetch time.
     */
    private suspend fun saveStats(stats: FeeEstimates, fetchedAt: Instant) {
        val current = database.getNetworkCache() ?: NetworkCacheEntry.EMPTY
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

    /**
     * Writes the mempool size, transaction count and total fee, but not the projected blocks,
     * along with the mempool fetch time.
     */
    private suspend fun saveHashrate(stats: MempoolStats, fetchedAt: Instant) {
        val current = database.getNetworkCache() ?: NetworkCacheEntry.EMPTY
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

/** The outcome of one source chain: the first source's value, or null when every source failed. */
data class SourceResult<T>(val value: T?)

/**
 * Needs both height and hash; the timestamp is optional.
 */
private fun NetworkCacheEntry.toBlockTip(): BlockTip? =
    if (blockHeight == null || blockHash == null) null
    else BlockTip(blockHeight, blockHash, blockTimestampEpochSec?.let { Instant.ofEpochSecond(it) })

/**
 * Yields null unless all five fee columns are set.
 */
private fun NetworkCacheEntry.toFeeEstimates(): FeeEstimates? =
    if (fastSatVb == null || halfHourSatVb == null || hourSatVb == null || economySatVb == null || minimumSatVb == null) null
    else FeeEstimates(fastSatVb, halfHourSatVb, hourSatVb, economySatVb, minimumSatVb)

/** The projected blocks are not cached, so a cached mempool has none. */
private fun NetworkCacheEntry.toMempoolStats(): MempoolStats? =
    if (mempoolSizeVMB == null || mempoolTxCount == null || mempoolTotalFeeBtc == null) null
    else MempoolStats(mempoolSizeVMB, mempoolTxCount, mempoolTotalFeeBtc, emptyList())
