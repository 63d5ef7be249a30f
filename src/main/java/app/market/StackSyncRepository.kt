package app.market

import app.fetch.result.ChartCached
import app.fetch.result.ChartHost
import app.fetch.result.ChartUnavailable
import app.fetch.result.ChartWithTime
import app.metrics.FiatCurrency
import app.metrics.NumericPayload
import app.model.CacheKeyResult
import app.model.CostBasisCalculator
import app.model.CostBasisLot
import app.model.CostBasisResult
import app.model.DerivationCache
import app.model.DerivationFailed
import app.model.ExtendedKey
import app.model.SATS_PER_BTC
import app.model.WalletAggregate
import app.model.WalletEvent
import app.model.WalletEvents
import app.model.WatchAddressEntry
import app.model.WatchKey
import app.settings.StackDefinitionStore
import app.settings.WidgetDisplayPrefs
import java.time.Clock
import java.time.Instant
import java.util.UUID
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import space.cairn.data.config.CachedStackSnapshot
import space.cairn.data.config.CachedStackSnapshotStore
import space.cairn.data.sources.onchain.AddressSource
import space.cairn.data.sources.onchain.AddressSummary
import space.cairn.data.sources.onchain.RawTx
import space.cairn.data.sources.onchain.parseWatchInput
import space.cairn.domain.stack.StackDefinition

/**
 * The watch-only stacks: their definitions ([store]), and one [StackSnapshot] state per stack id,
 * filled first from the snapshot cache and then by scanning each stack's addresses through
 * [addressSource]. Scans hold one mutex, so two never run at once.
 */
class StackSyncRepository(
    internal val store: StackDefinitionStore,
    private val addressSource: AddressSource,
    private val priceRepository: PriceRepository,
    private val historicalPriceRepo: HistoricalPriceRepository,
    private val snapshotStore: CachedStackSnapshotStore,
    private val displayPrefs: WidgetDisplayPrefs,
    private val clock: Clock,
) : BlockConstants {

    private val state = MutableStateFlow<Map<String, ChartHost<StackSnapshot>>>(emptyMap())
    private val mutex = Mutex()

    @Volatile
    private var snapshotsLoaded = false

    override fun getStacks(): Flow<List<StackDefinition>> = flow {
        store.load()
        emitAll(store.state)
    }

    /** The state of every stack by id, starting with the cached snapshots. */
    fun observeState(): Flow<Map<String, ChartHost<StackSnapshot>>> = flow {
        loadSnapshots()
        emitAll(state)
    }

    /** The state of stack [id]: null until it has a cached or scanned snapshot or an error. */
    fun observeStack(id: String): Flow<ChartHost<StackSnapshot>?> = observeState().map { it[id] }

    /**
     * Adds a stack for [input] (an xpub/ypub/zpub, a descriptor or an address) named [name]; an
     * input that is already watched is refused.
     */
    suspend fun importStack(name: String, input: String): PipelineResult {
        val now = clock.millis()
        val definition = when (val parsed: CacheKeyResult = parseWatchInput(input)) {
            is ExtendedKey -> StackDefinition(
                id = UUID.randomUUID().toString(),
                name = name.ifBlank { "Stack" },
                originalInput = parsed.key.originalInput,
                canonicalXpub = parsed.key.canonicalXpub,
                scriptType = parsed.key.scriptType,
                createdAtEpochMs = now,
            )
            // An address stack has no xpub; the address is what it watches.
            is WatchAddressEntry -> StackDefinition(
                id = UUID.randomUUID().toString(),
                name = name.ifBlank { "Stack" },
                originalInput = input.trim(),
                canonicalXpub = "",
                scriptType = parsed.address.scriptType,
                createdAtEpochMs = now,
                watchAddress = parsed.address.address,
            )
            is app.model.ParseError -> return ParseError(parsed.error)
            else -> throw IllegalStateException("Unexpected parse result $parsed")
        }
        store.load()
        val stacks = store.state.value
        val watched = stacks.any {
            it.canonicalXpub == definition.canonicalXpub && it.scriptType == definition.scriptType &&
                it.watchAddress == definition.watchAddress
        }
        if (watched) {
            return AlreadyWatched
        }
        store.save(stacks + definition)
        return Ok(definition)
    }

    /** Drops stack [id], its state and its cached snapshot. */
    suspend fun removeStack(id: String) {
        mutex.withLock {
            store.load()
            store.save(store.state.value.filter { it.id != id })
            state.update { it - id }
            snapshotStore.removeSnapshot(id)
        }
    }

    suspend fun renameStack(id: String, name: String) {
        store.load()
        store.save(store.state.value.map { if (it.id == id) it.copy(name = name) else it })
    }

    /** Scans stack [id] again; an unknown id changes nothing. */
    suspend fun reloadStack(id: String) {
        mutex.withLock {
            store.load()
            val definition = store.state.value.firstOrNull { it.id == id } ?: return
            syncStack(definition)
        }
    }

    /** Publishes the cached snapshots, then scans every stack (the refresh worker's step). */
    override suspend fun rescanAll() {
        loadSnapshots()
        refreshAll()
    }

    /** Scans every stack, one after the other. */
    suspend fun refreshAll() {
        mutex.withLock {
            store.load()
            for (definition in store.state.value) {
                syncStack(definition)
            }
        }
    }

    /** Scans one stack and publishes and caches its snapshot; a failure becomes its state. */
    suspend fun syncStack(definition: StackDefinition) {
        try {
            val snapshot = buildSummary(scanStack(definition))
            state.update { it + (definition.id to ChartWithTime(snapshot, clock.instant())) }
            saveSnapshot(snapshot)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            setStackError(definition, e)
        }
    }

    /**
     * Balance and events of [definition] from its addresses' histories, not yet priced. When an
     * address's full history can't be walked, its recent transactions are used and the history
     * counts as incomplete.
     */
    suspend fun scanStack(definition: StackDefinition): StackSnapshot {
        val fiat = displayPrefs.readFiatCurrency()
        val values = deriveAddresses(definition)
        val txs = ArrayList<RawTx>()
        var complete = true
        var utxoCount = 0
        for ((key, summary) in values) {
            if (!summary.isUsed()) continue
            val history = try {
                addressSource.fetchChainTxs(key)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                complete = false
                addressSource.fetchTxs(key)
            }
            // The walk stops at its page and transaction caps.
            if (history.count { it.confirmed } < summary.chainTxCount) complete = false
            txs += history
            val balance = summary.chainFundedSat - summary.chainSpentSat +
                summary.mempoolFundedSat - summary.mempoolSpentSat
            if (balance > 0L) utxoCount += addressSource.fetchUtxos(key).size
        }
        val events = WalletEvents.buildEvents(values.keys, txs)
        val aggregate = WalletEvents.summarize(values.values, events, complete, utxoCount)
        return StackSnapshot(definition, aggregate, values.size, null, null, null, fiat)
    }

    /**
     * The stack's addresses with their summaries: the watched address alone, or each chain of the
     * xpub from index 0 until [GAP_LIMIT] addresses in a row have never been used.
     */
    suspend fun deriveAddresses(definition: StackDefinition): Map<String, AddressSummary> {
        val values = LinkedHashMap<String, AddressSummary>()
        val address = definition.watchAddress
        if (address != null) {
            values[address] = fetchWithRetry(address)
            return values
        }
        val key = WatchKey(definition.originalInput, definition.canonicalXpub, definition.scriptType, null)
        for (chain in listOf(DerivationCache.RECEIVE, DerivationCache.CHANGE)) {
            var index = 0
            var count = 0
            while (count < GAP_LIMIT) {
                val name = when (val derived = DerivationCache.resolve(key, index, chain)) {
                    is WatchAddressEntry -> derived.address.address
                    is DerivationFailed -> throw IllegalStateException(derived.reason)
                    else -> throw IllegalStateException("No address at $chain/$index")
                }
                val summary = fetchWithRetry(name)
                values[name] = summary
                count = if (summary.isUsed()) 0 else count + 1
                index++
            }
        }
        return values
    }

    /** The summary of address [name]; a failed lookup is tried again after a pause. */
    suspend fun fetchWithRetry(name: String): AddressSummary {
        var count = 0
        while (true) {
            try {
                return addressSource.fetchAddress(name)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                count++
                if (count >= FETCH_ATTEMPTS) throw e
                delay(RETRY_DELAY_MS * count)
            }
        }
    }

    /**
     * Prices the scanned snapshot: the spot price and market value in its fiat, and the cost basis
     * from the day prices (backfilled when a day old). Recent activity alone gives no cost basis.
     */
    suspend fun buildSummary(scan: StackSnapshot): StackSnapshot {
        val fiat = scan.fiat
        priceRepository.fetchPrice(fiat)
        val spot = (priceRepository.observePrice(fiat).first().value as? NumericPayload)?.price
        val aggregate = scan.aggregate
        val holdings = aggregate.confirmedBalanceSat + aggregate.unconfirmedBalanceSat
        val marketValue = spot?.let { holdings.toDouble() / SATS_PER_BTC * it }
        val costBasis = if (aggregate.historyComplete) {
            historicalPriceRepo.shouldRefresh(fiat)
            // The calculator takes the events oldest first; unconfirmed ones come last.
            val events = aggregate.events.filterIsInstance<WalletEvent>()
                .sortedBy { it.blockHeight ?: Long.MAX_VALUE }
            CostBasisCalculator.computeCostBasis(
                events,
                scan.definition.costBasisMethod,
                app.cache.HistoricalPriceRepository(historicalPriceRepo, fiat),
            )
        } else {
            null
        }
        return scan.copy(marketValueFiat = marketValue, costBasis = costBasis, spotFiatPerBtc = spot)
    }

    /** Caches [snapshot] flattened; the cost basis keeps only its totals. */
    suspend fun saveSnapshot(snapshot: StackSnapshot) {
        val aggregate = snapshot.aggregate
        val costBasis = snapshot.costBasis
        snapshotStore.saveSnapshot(
            CachedStackSnapshot(
                stackId = snapshot.definition.id,
                confirmedBalanceSat = aggregate.confirmedBalanceSat,
                unconfirmedBalanceSat = aggregate.unconfirmedBalanceSat,
                utxoCount = aggregate.utxoCount,
                derivedAddressCount = snapshot.derivedAddressCount,
                fiatCode = snapshot.fiat.code,
                marketValueFiat = snapshot.marketValueFiat,
                spotFiatPerBtc = snapshot.spotFiatPerBtc,
                hasCostBasis = costBasis != null,
                openBalanceSat = costBasis?.openLots?.sumOf { it.remainingSat } ?: 0L,
                totalCostBasisFiat = costBasis?.openLotsFiatValue() ?: 0.0,
                realisedPnlFiat = costBasis?.disposals?.sumOf { it.proceedsFiat - it.costBasisFiat } ?: 0.0,
                totalAcquiredSat = costBasis?.totalAcquiredSat ?: 0L,
                totalDisposedSat = costBasis?.totalDisposedSat ?: 0L,
                fetchedAtEpochMs = clock.millis(),
            ),
        )
    }

    /**
     * Publishes the cached snapshots of the stored stacks, once, as stale states; a stack that
     * already has a state keeps it. The open lots come back as one lot of the same size and cost.
     */
    suspend fun loadSnapshots() {
        if (snapshotsLoaded) return
        snapshotsLoaded = true
        store.load()
        val definitions = store.state.value.associateBy { it.id }
        val cached = withContext(Dispatchers.IO) { snapshotStore.readCachedSnapshots() }.orEmpty()
        val map = LinkedHashMap<String, ChartHost<StackSnapshot>>()
        for (entry in cached) {
            val definition = definitions[entry.stackId] ?: continue
            val fiat = FiatCurrency.fromCode(entry.fiatCode) ?: continue
            val fetchedAt = Instant.ofEpochMilli(entry.fetchedAtEpochMs)
            val costBasis = if (entry.hasCostBasis) {
                val lots = if (entry.openBalanceSat > 0L) {
                    val perBtc = entry.totalCostBasisFiat / entry.openBalanceSat * SATS_PER_BTC
                    listOf(CostBasisLot(fetchedAt, "", entry.openBalanceSat, entry.openBalanceSat, perBtc))
                } else {
                    emptyList()
                }
                CostBasisResult(lots, emptyList(), entry.totalAcquiredSat, entry.totalDisposedSat)
            } else {
                null
            }
            val aggregate = WalletAggregate(
                emptyList<WalletEvent>(), entry.confirmedBalanceSat, entry.unconfirmedBalanceSat,
                entry.utxoCount, entry.hasCostBasis,
            )
            val snapshot = StackSnapshot(
                definition, aggregate, entry.derivedAddressCount, entry.marketValueFiat, costBasis,
                entry.spotFiatPerBtc, fiat,
            )
            map[entry.stackId] = ChartCached(snapshot, fetchedAt, "Cached")
        }
        state.update { map + it }
    }

    /** Keeps the stack's last snapshot as stale with the error as reason, or marks it unavailable. */
    fun setStackError(definition: StackDefinition, error: Throwable) {
        val reason = error.message ?: "Stack unreachable"
        state.update { current ->
            val host = when (val previous = current[definition.id]) {
                is ChartWithTime -> ChartCached(previous.value, previous.fetchedAt, reason)
                is ChartCached -> ChartCached(previous.value, previous.fetchedAt, reason)
                else -> ChartUnavailable(reason, clock.instant())
            }
            current + (definition.id to host)
        }
    }

    private fun AddressSummary.isUsed(): Boolean =
        chainTxCount > 0L || mempoolFundedSat > 0L || mempoolSpentSat > 0L

    private companion object {
        /** Unused addresses in a row that end a chain's walk (BIP44's gap limit). */
        const val GAP_LIMIT = 20
        const val FETCH_ATTEMPTS = 3
        const val RETRY_DELAY_MS = 1_000L
    }
}

/** What importing a stack gave: [Ok], [ParseError] or [AlreadyWatched]. */
sealed class PipelineResult

/** The input is already watched by a stack. */
internal data object AlreadyWatched : PipelineResult()
