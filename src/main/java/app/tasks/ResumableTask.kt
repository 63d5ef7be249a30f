/*
 * Wraps one of thirty suspend bodies in a single function object: the constructor picks a kind,
 * and invoke casts outer, captured or its receiver argument to whatever that kind needs, so a
 * wrong pairing fails with ClassCastException. Many kinds move blocking or heavy work onto
 * Dispatchers.IO or Dispatchers.Default through withContext and then write the outcome into the
 * caller's state holders, such as lock, search and sync flags. Other kinds install pointer gesture
 * handlers, collect flows or drive animations. Whatever the body produces is discarded, and every
 * kind returns Unit.
 */
package app.tasks

import android.content.Context

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.input.pointer.PointerInputScope

import alerts.AlertEditorViewModel
import app.alerts.ui.AlertsViewModel

import h0.a5_2
import h0.d5_2
import h0.y4_2

import java.util.LinkedHashSet
import java.util.Objects

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

import lock.LockViewModel
import model.SearchQuery
import repository.SearchRepository
import repository.SearchRepositoryImpl
import repository.SearchTask
import search.SearchViewModel
import settings.CertificatesViewModel
import settings.PreferencesViewModel
import settings.SyncViewModel

import space.cairn.data.net.PinnedCert
import space.cairn.domain.alerts.Alert
import space.cairn.domain.lightning.NwcConnection

import state.LoadState
import storage.ConnectionOrder
import storage.IntPreference
import app.settings.NwcConnectionStore
import storage.PinLockTask
import storage.PinLockedOut
import storage.PinResult
import storage.PinResults
import storage.SettingsUpdate
import storage.dataStore
import app.widget.WidgetUpdater

/**
 * Suspend block shared by several call sites; [kind] selects which body runs.
 * [outer] is the object the block was created on, [captured] the value it works with.
 */
@Suppress("UNCHECKED_CAST")
class ResumableTask private constructor(
    private val kind: Int,
    private val outer: Any?,
    private val captured: Any?,
    private val count: Int
) : suspend (Any?) -> Any? {

    /**
     * Leaves outer null and count 0, so it only suits kinds whose body reads captured or the
     * receiver alone, such as 2, 15 or 19.
     */
    constructor(kind: Int, captured: Any?) : this(kind, null, captured, 0)

    /**
     * Fixes kind 29, which no branch names, so invoke falls to the else branch and writes count
     * under the preference's key on a receiver cast to q3.b_2.
     */
    constructor(preference: IntPreference, count: Int) : this(29, null, preference, count)

    /**
     * Same fields as the primary constructor, but the kind comes last.
     */
    constructor(outer: Any?, captured: Any?, kind: Int) : this(kind, outer, captured, 0)

    /**
     * Kinds that use only outer and captured ignore the receiver. Kinds that cast it, such as 12,
     * 13, 14, 15 and 19, need the caller to pass the matching type.
     */
    override suspend fun invoke(receiver: Any?): Any? {
        when (kind) {
            0 -> (outer as PointerInputScope).detectTapGestures(
                onTap = TapCallback(captured as e0.i0_2, 1)
            )
            1 -> {
                val tracker = outer as InteractionTracker
                val source = captured as s.j_2
                val seen = k.w_2()
                source.a_2.collect(TaskCollector(0, seen, tracker))
            }
            2 -> {
                val viewModel = captured as LockViewModel
                val lockedState = viewModel.locked
                // Reads on the IO dispatcher whether the PIN lock is enabled; when it is disabled,
                // locked stays false and the skip flag is left alone.
                val enabled = withContext(Dispatchers.IO, PinLockTask(viewModel.pinLock, null, 1)) as Boolean
                var locked = false
                if (enabled) {
                    val pinLock = viewModel.pinLock
                    // A pending skip is consumed once and suppresses this lock
                    val skip = pinLock.skipNextLock
                    pinLock.skipNextLock = false
                    if (!skip) {
                        locked = true
                    }
                }
                // Example: enabled with a pending skip gives false and clears the flag, so the
                // next run with the lock still enabled gives true.
                lockedState.value = locked
            }
            3 -> {
                val viewModel = outer as LockViewModel
                val error = viewModel.error
                // Checks the PIN on the Default dispatcher; the result chooses one of three
                // messages below.
                val result = withContext(
                    Dispatchers.Default,
                    BackgroundBlock(viewModel.pinLock, captured as String, null, 6)
                ) as PinResult
                if (result == PinResults.accepted) {
                    error.value = null
                    viewModel.locked.value = false
                } else if (result == PinResults.rejected) {
                    error.value = "Wrong code."
                } else {
                    if (result !is PinLockedOut) {
                        // Any other PinResult ends the call with NoWhenBranchMatchedException and
                        // leaves error and locked unchanged.
                        throw NoWhenBranchMatchedException()
                    }
                    // Adds 999 before integer division to round the wait up to whole seconds: 1500
                    // ms gives 2499 / 1000 = 2, and 1 ms gives 1.
                    error.value = "Too many tries. Wait " + (result.waitMillis + 999) / 1000 + "s."
                }
            }
            4 -> z4.s_2.x(receiver as PointerInputScope, b0.a(0, captured as b0.c_2, null))
            5 -> {
                val host = outer as b2.e_2
                val offset = host.e
                offset.b(0.0f - offset.b)
                host.c.a_2.value = false
                (captured as Runnable).run()
            }
            6 -> {
                withFrameNanos(k0.w0_2(c0.a.b, 0))
                val interactions = (outer as c0.d_2).i()
                if (interactions != null) {
                    interactions.collect(c0.b_2(captured as c0.p_2, 0))
                }
            }
            7 -> {
                val cursor = captured as c0.j_2
                val previous = outer as Job?
                if (previous != null) {
                    previous.cancel(null)
                    previous.join()
                }
                // Blinks until cancelled, then leaves the cursor hidden
                try {
                    while (true) {
                        cursor.b.i(1.0f)
                        // One cycle takes one second: 500 ms at 1.0 and then 500 ms at 0.0.
                        delay(500L)
                        cursor.b.i(0.0f)
                        delay(500L)
                    }
                } finally {
                    // Cancellation reaches the loop as an exception thrown from delay, so this
                    // reset runs however the blinking stops.
                    cursor.b.i(0.0f)
                }
            }
            8 -> w1.w1_2.a(outer as c0.q_2, captured as androidx.lifecycle.i0_2)
            9 -> {
                val controller = outer as d5.e_2
                // Suspends for controller.b milliseconds before the call and the message below.
                delay(controller.b)
                y4.v_2.a()
                (captured as n7.s_2).k(d5.b_2(7))
            }
            10 -> (outer as AlertEditorViewModel).repository.save(captured as Alert)
            11 -> (outer as AlertsViewModel).repository.delete(captured as String)
            12 -> (receiver as PointerInputScope).awaitPointerEventScope(
                e0.u_2(0, captured as z6.c_2, null)
            )
            13 -> coroutineScope(ScopedBlock(receiver as PointerInputScope, captured as PointerHandler, null, 0))
            14 -> {
                val producer = receiver as ProducerScope<*>
                val controller = captured as e5.b_2
                val listener = e5.a(controller, producer)
                val tracker = controller.a_2
                // The membership test and the first-listener setup share one lock, so the set size
                // and tracker.d are read and written together.
                synchronized(tracker.c) {
                    // add returns false for a listener already in the set, so a duplicate is
                    // neither set up again nor sent the current value.
                    if ((tracker.e as LinkedHashSet<Any?>).add(listener)) {
                        // The first listener starts tracking
                        if ((tracker.e as LinkedHashSet<Any?>).size == 1) {
                            tracker.d = tracker.c()
                            y4.v_2.a()
                            Objects.toString(tracker.d)
                            tracker.e()
                        }
                        // Each newly added listener gets tracker.d right away; only the first one
                        // causes it to be recomputed.
                        listener.a(tracker.d)
                    }
                }
                // Suspends until the producer channel closes, then runs CloseCallback kind 9 with
                // the same controller and listener.
                producer.awaitClose(CloseCallback(9, controller, listener))
            }
            15 -> {
                val viewModel = captured as SearchViewModel
                val uiState = viewModel.state
                // Loading shows before the search starts and is replaced only when SearchTask
                // returns; an exception leaves loading in place.
                uiState.value = LoadState.loading
                val repository: SearchRepository = viewModel.repository
                val filters = viewModel.filters
                // Requires the repository to be SearchRepositoryImpl; any other implementation
                // throws ClassCastException here.
                val impl = repository as SearchRepositoryImpl
                val result = withContext(
                    Dispatchers.IO,
                    SearchTask(filters, receiver as SearchQuery, impl, null)
                )
                uiState.value = result
            }
            16 -> {
                val certStore = (outer as CertificatesViewModel).certStore
                val cert = captured as PinnedCert
                // Passes the certificate's host and fingerprint to the cert store through
                // ScopedBlock kind 4 on the IO dispatcher.
                withContext(Dispatchers.IO, ScopedBlock(certStore, cert.host, cert.fingerprint, null, 4))
            }
            17 -> {
                val onDone = captured as Function0<*>
                val viewModel = outer as SyncViewModel
                val busy = viewModel.busy
                busy.value = true
                // The widget refresh runs only if the sync returns normally, while the finally
                // block clears busy and calls onDone either way.
                try {
                    viewModel.syncer.run()
                    val context: Context = viewModel.context
                    WidgetUpdater.instance.update(context)
                } finally {
                    busy.value = false
                    onDone.invoke()
                }
            }
            18 -> {
                val settingsStore = (outer as PreferencesViewModel).settingsStore
                val update = captured as SettingsUpdate
                val context = settingsStore.context
                h5.e_2.b0(context.dataStore, androidx.lifecycle.p_2(6, update, null))
            }
            19 -> {
                val owner = captured as g0.p_2
                // Uses the invocation's receiver as the scope handed to the collector along with
                // the owner.
                owner.n.a().collect(TaskCollector(5, owner, receiver as CoroutineScope))
            }
            20 -> {
                val animatable = (outer as c8.f_2).c as Animatable<Float, *>
                // Suspends until the animation to 0 finishes or is cancelled.
                animatable.animateTo(0.0f, captured as AnimationSpec<Float>)
            }
            21 -> {
                val animatable = outer as h0.n1_2
                val elevation = captured as h0.k1_2
                // Fields are copied crosswise: elevation.d goes into c and elevation.c into d,
                // while a and b map directly.
                animatable.a_2 = elevation.a
                animatable.b = elevation.b
                animatable.c = elevation.d
                animatable.d = elevation.c
                animatable.b()
            }
            22 -> (outer as h0.n1_2).a(captured as s.h_2)
            23 -> (receiver as PointerInputScope).detectTapGestures(
                onTap = e0.m0_2(captured as z6.a, 2)
            )
            24 -> (outer as s.j_2).a_2.collect(h0.y_2(captured as u0.r_2, 2))
            25 -> {
                val target = captured as d5_2
                (receiver as PointerInputScope).detectTapGestures(
                    onPress = a5_2(target, null),
                    onTap = y4_2(target, 2)
                )
            }
            26 -> {
                val target = outer as d5_2
                val active = target.i
                // active is reset only after the scoped block returns normally; an exception or a
                // cancellation skips the reset.
                active.value = true
                coroutineScope(o.v0_2(MutatePriority.UserInput, target.n, captured as m3.r_2, target.m, null))
                active.value = false
            }
            27 -> {
                val store = outer as NwcConnectionStore
                // Loads before filtering, so the filter works on the loaded connections.
                store.load()
                val id = captured as String
                // An id that matches no connection persists the list unchanged.
                val remaining = (store.connections.value as Iterable<NwcConnection>).filter { it.id != id }
                NwcConnectionStore.persist(store, remaining)
            }
            28 -> {
                val connection = captured as NwcConnection
                val store = outer as NwcConnectionStore
                store.load()
                // Replaces any connection with the same id
                val others = (store.connections.value as Iterable<NwcConnection>).filter { it.id != connection.id }
                // Example: stored A with id 1 and B with id 2; saving a new B with id 2 keeps A,
                // appends the new B and sorts both with ConnectionOrder(0).
                NwcConnectionStore.persist(store, (others + connection).sortedWith(ConnectionOrder(0)))
            }
            else -> (receiver as q3.b_2).g((captured as IntPreference).key, count)
        }
        return Unit
    }
}
