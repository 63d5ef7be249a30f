/*
 * Runs one of five suspend jobs, chosen by an integer kind fixed at construction, behind one
 * invoke entry point that casts its argument to a coroutine scope or a flow collector to suit that
 * kind. Each constructor fills only the fields its kind reads, so the not-null assertions in a
 * branch hold only when the object came from the matching constructor. The general (kind, target)
 * constructor is the only one that can set kinds 2 and 3, and both of those read target. Any kind
 * other than 0 to 3 goes to the animation-scale branch.
 */
package app.sync

import android.content.ContentResolver
import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.provider.Settings
import androidx.collection.MutableScatterSet
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.Snapshot
import app.blocks.SuspendBlock
import app.cache.CachedMetrics
import app.cache.cachedBlockTip
import app.cache.cachedFees
import app.cache.cachedMempool
import app.data.ActionFailure
import app.data.ActionSuccess
import app.data.FetchResult
import app.data.MetricFetchBlock
import app.data.MetricsRepository
import app.metrics.BlockTip
import app.metrics.FeeEstimates
import app.metrics.MempoolStats
import app.metrics.MetricsSnapshot
import app.state.MetricsFresh
import app.state.MetricsPartial
import app.state.MetricsUnavailable
import app.storage.loadCached
import app.ui.FormError
import app.ui.FormViewModel
import app.sync.t_2
import app.sync.v_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withLock
import app.node.t0_2
import java.util.concurrent.CancellationException

/**
 * One suspend block whose work is chosen by [kind]:
 * 0 runs a block under a priority mutex, 1 submits a form, 2 emits a value each time
 * the snapshot state it reads changes, 3 refreshes the metrics, 4 emits the animator
 * duration scale each time the observed setting changes.
 */
class SyncCoroutine : suspend (Any?) -> Any? {
    private val kind: Int
    /**
     * Holds the snapshot-reading lambda for kind 2 and the MetricsRepository for kind 3; the other
     * kinds never read it.
     */
    private var target: Any? = null

    private var priority: t0_2? = null
    private var mutex: v_2? = null
    private var mutateBlock: (suspend () -> Any?)? = null

    private var viewModel: FormViewModel? = null
    private var onSuccess: (() -> Unit)? = null
    private var firstField: MutableState<String>? = null
    private var secondField: MutableState<String>? = null
    private var flagField: MutableState<Boolean>? = null
    private var errorState: MutableState<FormError?>? = null

    private var resolver: ContentResolver? = null
    private var uri: Uri? = null
    private var observer: ContentObserver? = null
    private var changes: Channel<Unit>? = null
    private var context: Context? = null

    /**
     * Sets no other field, so if kind is 0, 1 or 4 here, the not-null assertions in those branches
     * throw.
     */
    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    constructor(
        resolver: ContentResolver,
        uri: Uri,
        observer: ContentObserver,
        changes: Channel<Unit>,
        context: Context,
    ) {
        kind = 4
        this.resolver = resolver
        this.uri = uri
        this.observer = observer
        this.changes = changes
        this.context = context
    }

    constructor(
        viewModel: FormViewModel,
        onSuccess: () -> Unit,
        firstField: MutableState<String>,
        secondField: MutableState<String>,
        flagField: MutableState<Boolean>,
        errorState: MutableState<FormError?>,
    ) {
        kind = 1
        this.viewModel = viewModel
        this.onSuccess = onSuccess
        this.firstField = firstField
        this.secondField = secondField
        this.flagField = flagField
        this.errorState = errorState
    }

    constructor(priority: t0_2, mutex: v_2, block: suspend () -> Any?) {
        kind = 0
        this.priority = priority
        this.mutex = mutex
        this.mutateBlock = block
    }

    /**
     * The argument's type must match the kind: a CoroutineScope for 0, 1 and 3, or a FlowCollector
     * for 2 and 4; a mismatch fails the cast.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(p1: Any?): Any? = when (kind) {
        0 -> mutate(p1 as CoroutineScope)
        1 -> submit(p1 as CoroutineScope)
        2 -> observeSnapshot(p1 as FlowCollector<Any?>)
        3 -> refresh(p1 as CoroutineScope)
        else -> observeAnimationScale(p1 as FlowCollector<Float>)
    }

    private suspend fun mutate(scope: CoroutineScope): Any? {
        val mutex = mutex!!
        // Needs a Job in the scope's context, or the assertion throws.
        val mutator = t_2(priority!!, scope.coroutineContext[Job]!!)
        val current = mutex.a
        // Take over from the running mutation unless it has a higher priority, cancelling it.
        while (true) {
            val previous = current.get()
            // A tie does not throw, so a new mutator of equal rank replaces the running one.
            if (previous != null && mutator.a < previous.a) {
                throw CancellationException("Current mutation had a higher priority")
            }
            // If another caller swapped the slot between the read and this compareAndSet, the loop
            // rereads it and checks the rank again before retrying.
            if (current.compareAndSet(previous, mutator)) {
                previous?.b?.cancel(null)
                break
            }
        }
        return mutex.b.withLock {
            try {
                mutateBlock!!()
            } finally {
                // Clears the slot only if it still holds this mutator, so a newer mutator that has
                // already taken over is not erased.
                current.compareAndSet(mutator, null)
            }
        }
    }

    private suspend fun submit(scope: CoroutineScope): Any? {
        val errorState = errorState!!
        // Submits the three fields' values as they are at this moment; edits made while the call
        // is suspended are not included.
        val result = viewModel!!.service.submit(firstField!!.value, secondField!!.value, flagField!!.value)
        // A result that is neither success nor failure leaves the error state alone and skips the
        // callback.
        when (result) {
            is ActionSuccess -> onSuccess!!()
            is ActionFailure -> errorState.value = FormError(result.error)
        }
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun observeSnapshot(collector: FlowCollector<Any?>): Nothing {
        val block = target as () -> Any?
        val readSet = MutableScatterSet<Any>()
        val readObserver: (Any) -> Unit = { readSet.add(it) }
        val appliedChanges = Channel<Set<Any>>(Channel.UNLIMITED)
        // Registered before the first snapshot is taken, so a change applied while the block runs
        // is still queued and compared against the read set.
        val unregisterApplyObserver = Snapshot.registerApplyObserver { changed, _ ->
            appliedChanges.trySend(changed)
        }
        try {
            // The read observer records every state object the block reads, and the loop below
            // uses that set to decide whether a change matters.
            var lastValue = Snapshot.takeSnapshot(readObserver).run {
                try {
                    enter(block)
                } finally {
                    dispose()
                }
            }
            collector.emit(lastValue)
            while (true) {
                var found = false
                var changedObjects = appliedChanges.receive()
                // Drain every pending change set before deciding whether to recompute.
                while (true) {
                    // For example, if the block read states A and B, and the queued sets are {C}
                    // and then {B}, found ends true and the block runs once, not twice.
                    found = found || readSet.any { it in changedObjects }
                    changedObjects = appliedChanges.tryReceive().getOrNull() ?: break
                }
                if (found) {
                    // Cleared only just before recomputing, so the new read set holds exactly what
                    // the latest run read.
                    readSet.clear()
                    val newValue = Snapshot.takeSnapshot(readObserver).run {
                        try {
                            enter(block)
                        } finally {
                            dispose()
                        }
                    }
                    // A recomputation that yields an equal value emits nothing.
                    if (newValue != lastValue) {
                        lastValue = newValue
                        collector.emit(newValue)
                    }
                }
            }
        } finally {
            unregisterApplyObserver.dispose()
        }
    }

    private suspend fun refresh(scope: CoroutineScope): Any? {
        val repository = target as MetricsRepository
        repository.awaitReady()
        // Falls back to CachedMetrics.EMPTY when nothing is stored.
        var cached = loadCached(repository.cacheStore) ?: CachedMetrics.EMPTY
        val now = repository.clock.instant()
        // All four fetches are started before any is awaited, so they run at once in the given
        // scope, and the awaits only collect their results.
        val blockTipFetch = scope.async(block = MetricFetchBlock(repository, now, null, 0))
        val feesFetch = scope.async(block = MetricFetchBlock(repository, now, null, 1))
        val mempoolFetch = scope.async(block = MetricFetchBlock(repository, now, null, 2))
        val priceFetch = scope.async(block = SuspendBlock(15, repository, null))
        val blockTipResult = blockTipFetch.await() as FetchResult<*>
        val feesResult = feesFetch.await() as FetchResult<*>
        val mempoolResult = mempoolFetch.await() as FetchResult<*>
        val priceResult = priceFetch.await() as FetchResult<*>
        // Reread after the fetches finish; if this load returns null, the copy read before them
        // stays in use.
        loadCached(repository.cacheStore)?.let { cached = it }

        // Missing network values fall back to the cached ones.
        val blockTip = blockTipResult.value as BlockTip? ?: cachedBlockTip(cached)
        val fees = feesResult.value as FeeEstimates? ?: cachedFees(cached)
        val mempool = mempoolResult.value as MempoolStats? ?: cachedMempool(cached)
        // Price counts toward neither the availability nor the cache checks, so it never changes
        // which state is chosen.
        val anyAvailable = blockTip != null || fees != null || mempool != null
        val anyFetched = blockTipResult.value != null || feesResult.value != null || mempoolResult.value != null
        // For example, tip fetched, fees missing but cached, and mempool missing with no cache
        // gives usedCache true and anyFetched true, so the state is the partial-refresh one.
        val usedCache = (blockTip != null && blockTipResult.value == null) ||
            (fees != null && feesResult.value == null) ||
            (mempool != null && mempoolResult.value == null)

        val snapshot = MetricsSnapshot(blockTip, fees, mempool, priceResult.value as Double?, now)
        // With all three fetched, usedCache is false and the state is fresh. If some are missing
        // and none comes from cache, the state is still fresh and those fields are null.
        val newState = when {
            !anyAvailable -> MetricsUnavailable("Network sources failed, no cache", now)
            usedCache && !anyFetched -> MetricsPartial(snapshot, now, "All sources failed")
            usedCache -> MetricsPartial(snapshot, now, "Partial refresh \u2014 some metrics fell back to cache")
            else -> MetricsFresh(snapshot, now)
        }
        repository.state.value = newState
        return Unit
    }

    private suspend fun observeAnimationScale(collector: FlowCollector<Float>): Any? {
        val resolver = resolver!!
        val observer = observer!!
        // The change signals for this channel come from the observer, so each item received
        // triggers one fresh read; nothing is emitted before the first item.
        resolver.registerContentObserver(uri!!, false, observer)
        try {
            for (ignored in changes!!) {
                // Reads through the context's resolver, not the stored one, and uses 1.0 when the
                // setting is absent.
                val scale = Settings.Global.getFloat(context!!.contentResolver, "animator_duration_scale", 1.0f)
                collector.emit(scale)
            }
        } finally {
            // Unregisters when the channel closes and the loop ends, and also when the collector
            // is cancelled or throws.
            resolver.unregisterContentObserver(observer)
        }
        return Unit
    }
}
