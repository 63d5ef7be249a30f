/*
 * Holds private suspend helpers that connect coroutine work to lifecycle events, a background
 * future, a shared mutation slot, table invalidations and recomposers. Several follow the same
 * pattern: register an observer or launch a child job, suspend on a channel, future, lock or
 * recomposer, then cancel the job or unregister the observer in a finally block. The helpers share
 * no state with each other, and all state they touch belongs to the objects passed in. Child jobs
 * are launched in the given scope, so cancelling that scope also cancels them.
 */
@file:JvmName("k0_2")
@file:Suppress("UNCHECKED_CAST")

package androidx.lifecycle

import android.content.Context
import android.view.View
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicInteger
import k0.u1_2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import q.r1_2
import app.settings.SettingsKey
import app.flow.StoreViewModel
import w1.x2_2
import w1.z2_2

private suspend fun repeatWhileAtLeast(lifecycle: x_2, state: o_2, scope: CoroutineScope, block: a0.a1_2) {
    // An already destroyed lifecycle returns at once and registers no observer. Only ordinals 2 to
    // 4 map to events, and any other state gives null for both.
    if (lifecycle.d == o_2.DESTROYED) return
    // The job reference is shared so that the observer can store the job it launches and the
    // finally block can cancel it.
    val launchedJob = Ref.ObjectRef<Job?>()
    // This stays null only if the suspend block never ran, and in that case nothing is removed.
    var observer: t_2? = null
    try {
        suspendCancellableCoroutine<Unit> { cont ->
            // event that starts the work once the state is reached
            val startWorkEvent = when (state.ordinal) {
                2 -> n_2.ON_CREATE
                3 -> n_2.ON_START
                4 -> n_2.ON_RESUME
                else -> null
            }
            // event that cancels the work when the state is left
            val cancelWorkEvent = when (state.ordinal) {
                2 -> n_2.ON_DESTROY
                3 -> n_2.ON_STOP
                4 -> n_2.ON_PAUSE
                else -> null
            }
            val mutex = Mutex()
            val wrapper = j0_2(startWorkEvent, launchedJob, scope, cancelWorkEvent, cont, mutex, block)
            observer = wrapper
            lifecycle.a(wrapper)
        }
    } finally {
        // The job is cancelled before the observer is removed, on return and on cancellation
        // alike.
        launchedJob.element?.cancel()
        observer?.let { lifecycle.f(it) }
    }
}

private suspend fun saveAndNotify(
    store: StoreViewModel,
    first: String,
    second: String,
    third: String,
    key: SettingsKey,
    label: String
) {
    val repository = store.repository
    // withContext waits for the IO write, so the launch below starts only after the write
    // finishes.
    withContext(
        Dispatchers.IO,
        a0.z0_2(first, repository, second, third, null, 2) as suspend CoroutineScope.() -> Any?
    )
    // The notification is launched without being awaited, so this function returns before it runs.
    s0_2.i(store).launch(block = a0.a1_2(store, label, key, null, 6) as suspend CoroutineScope.() -> Unit)
}

private suspend fun awaitWorkResult(
    scope: CoroutineScope,
    worker: y4.u_2,
    spec: c8.u_2,
    handler: h5.n_2
): y4.t_2 {
    // -256 means no stop reason has been recorded
    val stopReason = AtomicInteger(-256)
    val future = worker.b()
    val job = scope.launch(block = i0_2(spec, handler, stopReason, future, null, 6) as suspend CoroutineScope.() -> Unit)
    try {
        // If this throws, the catch block checks whether the failure came from the future itself.
        return s9.e_2.e(future) as y4.t_2
    } catch (e: CancellationException) {
        // A stored reason of 3 on a cancelled future throws k5.a(3). Any other cancellation is
        // rethrown unchanged.
        if (future.isCancelled && stopReason.get() != -256) {
            throw k5.a(stopReason.get())
        }
        throw e
    } finally {
        job.cancel()
    }
}

private suspend fun launchForLatest(
    scope: CoroutineScope,
    channel: ReceiveChannel<Any?>,
    target: n.c_2,
    firstState: k0.a1_2,
    secondState: k0.a1_2
) {
    for (received in channel) {
        // skip ahead to the newest value if more are already queued
        val value = channel.tryReceive().getOrNull() ?: received
        scope.launch(block = i0_2(value, target, firstState, secondState, null, 11) as suspend CoroutineScope.() -> Unit)
    }
}

private suspend fun mutateExclusively(scope: CoroutineScope, mutatorMutex: n.e0_2, block: suspend () -> Any?): Any? {
    // The !! throws if the caller's context has no Job.
    val mutator = n.d0_2(scope.coroutineContext[Job]!!)
    val current = mutatorMutex.a
    while (true) {
        val previous = current.get() as n.d0_2?
        // never true: both sides of the priority comparison are equal
        if (previous != null && 1 - 1 < 0) {
            throw CancellationException("Current mutation had a higher priority")
        }
        // The loop retries when another mutator replaced the slot between get and compareAndSet.
        if (current.compareAndSet(previous, mutator)) {
            if (previous != null) {
                // The displaced mutator's job is cancelled, and withLock below waits until that
                // block releases the lock.
                previous.a.cancel(k0.t0_2("Mutation interrupted", 1))
            }
            break
        }
    }
    return mutatorMutex.b.withLock {
        try {
            block()
        } finally {
            // The slot is cleared only if it still holds this mutator, so a newer mutator that
            // displaced it is kept.
            current.compareAndSet(mutator, null)
        }
    }
}

private suspend fun observeTablesAndEmit(
    database: n4.o_2,
    observer: g9.v_2,
    invalidations: ReceiveChannel<Any?>,
    query: Callable<*>,
    results: SendChannel<Any?>
) {
    val tracker = database.e
    // resolve view names to their underlying tables
    val requestedNames = observer.a as Array<String>
    // If "V" is a key of tracker.c with ["a","b"], both are added. An unmapped "T" keeps its
    // original case. The set drops duplicates.
    val tableNames = buildSet {
        for (name in requestedNames) {
            val lowerName = name.lowercase(Locale.US)
            if (tracker.c.containsKey(lowerName)) {
                addAll(tracker.c[lowerName]!! as Collection<String>)
            } else {
                add(name)
            }
        }
    }.toTypedArray()
    val tableIdList = ArrayList<Int>(tableNames.size)
    for (name in tableNames) {
        val tableId = tracker.d[name.lowercase(Locale.US)] as Int?
            ?: throw IllegalArgumentException("There is no table with name $name")
        tableIdList.add(tableId)
    }
    val tableIds = tableIdList.toIntArray()
    val wrapper = n4.i_2(observer, tableIds, tableNames)
    // register the observer unless it is already present
    val existing = synchronized(tracker.j) {
        val observerMap = tracker.j
        val entry = observerMap.a(observer)
        if (entry != null) {
            entry.b
        } else {
            val newEntry = j.c_2(observer, wrapper)
            observerMap.d++
            val last = observerMap.b
            if (last == null) {
                observerMap.a = newEntry
                observerMap.b = newEntry
            } else {
                last.c = newEntry
                newEntry.d = last
                observerMap.b = newEntry
            }
            null
        }
    } as n4.i_2?
    if (existing == null) {
        val tableTracker = tracker.i
        // count the new observer for each table; the first one for a table needs a trigger sync
        val needsSync = synchronized(tableTracker) {
            var changed = false
            for (tableId in tableIds) {
                val counts = tableTracker.c as LongArray
                // The post-increment sees 0 only for a table's first observer, which sets b and
                // asks for a sync.
                if (counts[tableId]++ == 0L) {
                    tableTracker.b = true
                    changed = true
                }
            }
            changed
        }
        if (needsSync) {
            val db = tracker.a
            // The sync runs only when db.l() is true.
            if (db.l()) {
                tracker.d(db.g().w())
            }
        }
    }
    try {
        for (signal in invalidations) {
            // Each invalidation reruns the query, and send suspends while results cannot accept
            // the value.
            results.send(query.call())
        }
    } finally {
        // The observer is removed when the channel closes or the coroutine is cancelled.
        tracker.b(observer)
    }
}

private suspend fun detectPointerGestures(
    scope: CoroutineScope,
    pointerScope: p1.z_2,
    onGesture: Function3<*, *, *, *>,
    first: Function1<*, *>,
    second: Function1<*, *>,
    third: Function1<*, *>
) {
    val gestureState = q.o0_2(pointerScope)
    z4.s_2.x(pointerScope, r1_2(scope, onGesture, first, second, third, gestureState, null))
}

private suspend fun runRecomposer(
    scope: CoroutineScope,
    durationScaleRef: Ref.ObjectRef<*>,
    recomposer: u1_2,
    owner: v_2,
    observer: x2_2,
    view: View
) {
    var durationScaleJob: Job? = null
    try {
        val durationScale = durationScaleRef.element as w1.r1_2?
        durationScaleJob = if (durationScale != null) {
            val animationScale = z2_2.a(view.context.applicationContext)
            // The scale is seeded with the current animation value before the updater job
            // launches.
            durationScale.a.i((animationScale.value as Number).toFloat())
            scope.launch(block = w.g(animationScale, durationScale, null, 4) as suspend CoroutineScope.() -> Unit)
        } else {
            null
        }
        // Cleanup runs when B() returns or throws.
        recomposer.B()
    } finally {
        durationScaleJob?.cancel()
        owner.f().f(observer)
    }
}

private suspend fun composeGlance(
    composition: k0.w_2,
    session: z3.h_2,
    context: Context,
    recomposer: u1_2,
    scope: z3.z_2
) {
    try {
        // The content is set before the recomposer starts.
        composition.k(session.provideGlance(context))
        recomposer.B()
    } catch (e: CancellationException) {
        // cancellation ends the composition without reporting an error
    } catch (e: Throwable) {
        // Other errors are reported to the session, and the scope is then cancelled with e as the
        // cause.
        session.onCompositionError(context, e)
        scope.cancel(CancellationException("Error in recomposition coroutine", e))
    }
}

