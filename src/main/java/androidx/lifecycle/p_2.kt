/*
 * Runs one of several suspend bodies picked by the selector: lifecycle observer registration,
 * atomic job replacement, settings aggregation, JSON cache upserts and removals in shared
 * preferences, salted key derivation, preference writes, task launching, a version comparison, a
 * callable bridge and a map lookup. invoke builds a fresh copy through create and runs
 * invokeSuspend on that copy. Selectors that treat the first argument as a receiver store it in b
 * during create, while the rest keep the b captured at construction. Each body checks the incoming
 * result first, so a failed resumption rethrows before any work.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package androidx.lifecycle

import androidx.core.content.edit
import androidx.glance.session.SessionWorker
import app.flow.SettingsHolder
import java.security.SecureRandom
import java.util.concurrent.Callable
import k0.k2_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import network.NetworkBinder
import security.PasswordUtils
import app.settings.ClockPreferences
import app.settings.CompletionStore
import app.settings.ProxySettings
import app.settings.ProxySettingsLoader
import app.settings.SettingsKey
import space.cairn.data.config.CachedNwcWallet
import space.cairn.data.config.CachedStackSnapshot
import space.cairn.data.config.CachedStackSnapshotStore
import space.cairn.data.config.WalletCacheStore
import app.wallet.WatchViewModel
import watch.WatchViewModelTask

/**
 * Several suspend lambda bodies sharing one class: [a_2] selects the body,
 * [b] holds the receiver or first captured value and [c] the second one.
 */
class p_2 : SuspendLambda, (Any?, Any?) -> Any? {

    /**
     * Picks the body that create, invoke and invokeSuspend run; create maps any value outside 0 to
     * 11 to 12.
     */
    val a_2: Int
    val c: Any?
    var b: Any? = null

    /**
     * Leaves b null; create fills it with the first invoke argument.
     */
    constructor(a_2: Int, c: Any?, completion: Continuation<Any?>?) : super(2, completion) {
        this.a_2 = a_2
        this.c = c
    }

    /**
     * Captures both values up front, for bodies that ignore the invoke argument.
     */
    constructor(b: Any?, c: Any?, completion: Continuation<Any?>?, a_2: Int) : super(2, completion) {
        this.a_2 = a_2
        this.b = b
        this.c = c
    }

    /**
     * Selectors 0, 1, 4, 6, 10 and 12 take value as the new receiver b; 2, 3, 5, 7, 8, 9 and 11
     * copy this instance's b and drop value.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        return when (a_2) {
            0, 1, 4, 6, 10 -> p_2(a_2, c, continuation).also { it.b = value }
            2, 3, 5, 7, 8, 9, 11 -> p_2(b, c, continuation, a_2)
            else -> p_2(12, c, continuation).also { it.b = value }
        }
    }

    /**
     * Selectors 1, 10 and 12 return the body's own result (a Boolean for 1 and 10); the rest
     * always return Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val lambda = create(p1, p2 as Continuation<*>) as p_2
        return when (a_2) {
            1, 10 -> lambda.invokeSuspend(Result.success(Unit))
            0, 2, 3, 4, 5, 6, 7, 8, 9, 11 -> {
                lambda.invokeSuspend(Result.success(Unit))
                Unit
            }
            else -> lambda.invokeSuspend(Result.success(Unit))
        }
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (a_2) {
            0 -> {
                result.throwOnFailure()
                val scope = b as CoroutineScope
                val coroutineScope = c as q_2
                val lifecycle = coroutineScope.a

                // Observes the lifecycle only while its state is at least INITIALIZED; otherwise
                // the scope's context is canceled so its children stop.
                if (lifecycle.d >= o_2.INITIALIZED) {
                    lifecycle.a(coroutineScope)
                } else {
                    scope.coroutineContext.cancel()
                }
                Unit
            }
            1 -> {
                result.throwOnFailure()
                val scope = b as CoroutineScope
                val holder = c as c0.j_2
                val previousJob = holder.a.getAndSet(null)
                // Holds the atomic reference itself, not its value, so the loop below can race
                // against other writers.
                val discardedId = holder.a
                val newJob = scope.launch(
                    block = a0.y0_2(previousJob, holder, null, 7) as suspend CoroutineScope.() -> Unit
                )
                // The new job is kept only if no other job was stored in the meantime.
                var discarded = false
                while(true) {
                    // Retries while the slot reads null after a failed swap; stops once the swap
                    // succeeds or another job is present.
                    if (discardedId.compareAndSet(null, newJob)) break
                    if (discardedId.get() != null) {
                        discarded = true
                        break
                    }
                }
                // The body returns true when the new job was stored and false when another writer
                // got there first.
                !discarded
            }
            2 -> {
                result.throwOnFailure()
                
                val agg = b as MutableMap<SettingsKey, String>
                val sources = c as k2_2<*>
                
                val resolvedConfig = (sources.value as SettingsHolder).config
                
                for (configKey in SettingsKey.entries) {
                    // Relies on SettingsKey declaring exactly seven entries in this order; a
                    // further entry reaches the throwing branch.
                    val resolvedValue = when (configKey.ordinal) {
                        0 -> resolvedConfig.mempool
                        1 -> resolvedConfig.esplora
                        2 -> resolvedConfig.brk
                        3 -> resolvedConfig.oneMl
                        4 -> resolvedConfig.amboss
                        5 -> resolvedConfig.fred
                        6 -> resolvedConfig.apiNinjas
                        else -> throw NoWhenBranchMatchedException()
                    } ?: ""
                    
                    // Keeps any value already in agg, so only missing keys get the resolved config
                    // value or an empty string.
                    agg.putIfAbsent(configKey, resolvedValue)
                }
                Unit
            }
            3 -> {
                val walletEntry = c as CachedNwcWallet
                result.throwOnFailure()
                
                val registry = b as WalletCacheStore
                // Writes nothing when there is no stored list to update.
                val existing = registry.loadWallets() ?: return Unit
                
                val filteredEntries = existing.filter { it.connectionId != walletEntry.connectionId }
                // Replaces any entry with the same connectionId and puts the new entry last, e.g.
                // [A, B, C] with a new B becomes [A, C, B].
                val updatedEntries = filteredEntries + walletEntry
                
                // With commit = false the edit is applied asynchronously; a null preferences value
                // skips the write.
                registry.prefs.value?.edit(commit = false) {
                    putString(
                        "nwc_wallet_cache_json",
                        registry.json.encodeToString(registry.walletSerializer, updatedEntries)
                    )
                }
                Unit
            }
            4 -> {
                result.throwOnFailure()
                val editor = b as q3.b_2
                val marker = c as CompletionStore
                // Passes the completion key and true to the editor's g.
                editor.g(marker.completedKey, true)
                Unit
            }
            5 -> {
                result.throwOnFailure()
                val engine = b as ClockPreferences
                val editor = engine.preferences.value
                
                if (editor != null) {
                    val random = SecureRandom()
                    val saltBytes = ByteArray(16)
                    random.nextBytes(saltBytes)
                    // Each signed byte formats as two unsigned hex digits, so 16 bytes give a
                    // 32-character salt.
                    val saltHex = saltBytes.joinToString("") { "%02x".format(it) }
                    
                    val iterations = 150000
                    val token = c as String
                    val pbkdfKey = PasswordUtils.derivePbkdf2Key(token, iterations = iterations, saltHex = saltHex)
                    
                    editor.edit(commit = false) {
                        putString("salt", saltHex)
                        putString("hash", pbkdfKey)
                        putInt("iterations", iterations)
                        // Resets the failure counter together with the new salt and hash so they
                        // stay consistent.
                        putInt("failed_count", 0)
                    }
                    // These flags are set right away, while the preference write above may still
                    // be pending.
                    engine.initialized = true
                    engine.clockState.value = true
                }
                Unit
            }
            6 -> {
                result.throwOnFailure()
                val editor = b as q3.b_2
                val config = c as ProxySettings
                editor.g(ProxySettingsLoader.modeKey, config.mode.id)
                editor.g(ProxySettingsLoader.hostKey, config.customHost)
                // Boxes the port before it goes to g.
                editor.g(ProxySettingsLoader.portKey, Integer(config.customPort))
                Unit
            }
            7 -> {
                result.throwOnFailure()
                val engine = b as CachedStackSnapshotStore
                val existing = engine.readCachedSnapshots() ?: return Unit
                val targetId = c as String
                // Drops every snapshot whose stackId matches; the rewritten list may be empty.
                val remaining = existing.filter { it.stackId != targetId }
                engine.preferences.value?.edit(commit = false) {
                    putString("stack_snapshot_cache_json", engine.json.encodeToString(engine.snapshotSerializer, remaining))
                }
                Unit
            }
            8 -> {
                val newEntry = c as CachedStackSnapshot
                result.throwOnFailure()
                
                val store = b as CachedStackSnapshotStore
                val cached = store.readCachedSnapshots() ?: return Unit
                // Upserts by stackId, with the new snapshot placed last.
                val updated = cached.filter { it.stackId != newEntry.stackId } + newEntry
                store.preferences.value?.edit(commit = false) {
                    putString(
                        "stack_snapshot_cache_json",
                        store.json.encodeToString(store.snapshotSerializer, updated)
                    )
                }
                Unit
            }
            9 -> {
                result.throwOnFailure()
                val client = b as NetworkBinder?
                if (client != null) {
                    val watchModel = c as WatchViewModel
                    // Launches in the scope that s0_2.i returns for the model; a null client
                    // launches nothing.
                    s0_2.i(watchModel).launch(
                        block = WatchViewModelTask(watchModel, client, null, 0) as suspend CoroutineScope.() -> Unit
                    )
                }
                Unit
            }
            10 -> {
                result.throwOnFailure()
                val current = b as m3.s0_2
                val next = c as m3.s0_2
                // True only when current is an m3.c_2 whose version is at most next's: versions 3
                // and 5 give true, 5 and 3 false, equal versions true.
                if (current !is m3.c_2 || current.version > next.version) {
                    false
                } else {
                    true
                }
            }
            11 -> {
                val cont = c as Continuation<Any?>
                result.throwOnFailure()
                // runCatching turns an exception from the callable into a failed result, so the
                // waiting continuation receives it instead of this coroutine throwing.
                cont.resumeWith(runCatching { (b as Callable<*>).call() })
                Unit
            }
            else -> {
                result.throwOnFailure()
                val registry = b as z3.m_2
                val sessionToken = c as SessionWorker
                // Returns the registry entry for the session's key; a missing key gives null.
                registry.a_2[sessionToken.k]
            }
        }
    }
}
