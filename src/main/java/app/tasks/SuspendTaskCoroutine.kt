/*
 * invoke calls create for the receiver and continuation, then runs invokeSuspend with Unit on the
 * new instance. create copies the captures and keeps the kind; for kinds 0, 2 and 3 it also puts
 * the receiver into capture. invokeSuspend then reads capture, capture2 and capture3 by kind. Kind
 * 0 starts two GestureCoroutine jobs, and kind 1 may launch a notification permission request.
 * Kinds 2 and 3 pass keys to the q3.b_2 receiver, kind 4 removes a pin and saves the rest, kind 5
 * runs a callback, and the others drop entries.
 */
package app.tasks

import android.content.Context
import android.content.SharedPreferences
import entries.Entry
import options.Option
import permissions.Permissions
import pins.PinStore
import screens.ScreenState
import settings.Setting
import settings.SettingKeys
import space.cairn.data.net.PinnedCert

/** Suspend lambda shared by several coroutines; [kind] selects which one runs. */
class SuspendTaskCoroutine : s6.i_2, (Any?, Any?) -> Any? {

    /**
     * Fixed per instance; create passes it on unchanged, so the new instance takes the same
     * branch.
     */
    val kind: Int
    /**
     * A var because create assigns the receiver to it after construction for kinds 0, 2 and 3.
     */
    var capture: Any?
    val capture2: Any?
    val capture3: Any?

    constructor(first: Any?, second: Any?, third: Any?, completion: q6.d_2?, kind: Int) : super(2, completion) {
        this.kind = kind
        capture = first
        capture2 = second
        capture3 = third
    }

    /**
     * Used where the first capture comes from the receiver; capture stays null until create
     * assigns it.
     */
    constructor(second: Any?, third: Any?, completion: q6.d_2?, kind: Int) : super(2, completion) {
        this.kind = kind
        capture = null
        capture2 = second
        capture3 = third
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: q6.d_2): q6.d_2 {
        // Kinds 0, 2 and 3 take their first capture from value, while kinds 1, 4 and 5 and the
        // fallback copy this instance's capture. Any unknown kind becomes 6, which still lands in
        // the else branch.
        return when (kind) {
            0 -> {
                val coroutine = SuspendTaskCoroutine(capture2 as p1.z_2?, capture3 as GestureTarget?, completion, 0)
                coroutine.capture = value
                coroutine
            }
            1 -> SuspendTaskCoroutine(capture as Context?, capture2 as d.g?, capture3 as k0.a1_2?, completion, 1)
            2 -> {
                val coroutine = SuspendTaskCoroutine(capture2 as Setting?, capture3 as Option?, completion, 2)
                coroutine.capture = value
                coroutine
            }
            3 -> {
                val coroutine = SuspendTaskCoroutine(capture2 as SettingKeys?, capture3 as String?, completion, 3)
                coroutine.capture = value
                coroutine
            }
            4 -> SuspendTaskCoroutine(capture as PinStore?, capture2 as String?, capture3 as String?, completion, 4)
            5 -> SuspendTaskCoroutine(capture as Entry?, capture2 as (() -> Any?)?, capture3 as k0.a1_2?, completion, 5)
            else -> SuspendTaskCoroutine(capture as k0.a1_2?, capture2 as l4.o_2?, capture3 as u0.r_2?, completion, 6)
        }
    }

    /**
     * Only kind 0 returns what invokeSuspend produced; every other kind returns Unit. Kinds 2 and
     * 3 cast the receiver to q3.b_2, and all others cast it to l7.a0_2.
     */
    override fun invoke(receiver: Any?, continuation: Any?): Any? = when (kind) {
        0 -> (create(receiver as l7.a0_2?, continuation as q6.d_2) as SuspendTaskCoroutine).invokeSuspend(Unit)
        1 -> {
            (create(receiver as l7.a0_2?, continuation as q6.d_2) as SuspendTaskCoroutine).invokeSuspend(Unit)
            Unit
        }
        2 -> {
            (create(receiver as q3.b_2?, continuation as q6.d_2) as SuspendTaskCoroutine).invokeSuspend(Unit)
            Unit
        }
        3 -> {
            (create(receiver as q3.b_2?, continuation as q6.d_2) as SuspendTaskCoroutine).invokeSuspend(Unit)
            Unit
        }
        4 -> {
            (create(receiver as l7.a0_2?, continuation as q6.d_2) as SuspendTaskCoroutine).invokeSuspend(Unit)
            Unit
        }
        5 -> {
            (create(receiver as l7.a0_2?, continuation as q6.d_2) as SuspendTaskCoroutine).invokeSuspend(Unit)
            Unit
        }
        else -> {
            (create(receiver as l7.a0_2?, continuation as q6.d_2) as SuspendTaskCoroutine).invokeSuspend(Unit)
            Unit
        }
    }

    @Suppress("UNCHECKED_CAST")
    public override fun invokeSuspend(result: Any?): Any? = when (kind) {
        0 -> {
            run {
                m6.a.e(result)
                val scope = capture as l7.a0_2?
                val pointerScope = capture2 as p1.z_2?
                val target = capture3 as GestureTarget?
                val firstJob = GestureCoroutine(pointerScope, target, null, 1)
                val start = l7.b0_2.UNDISPATCHED
                // Both GestureCoroutine jobs, kinds 1 and 2, start UNDISPATCHED with flag 1 on the
                // same scope; the value of this branch is the result of the second launch.
                l7.d0_2.v(scope, null, start, firstJob, 1)
                l7.d0_2.v(scope, null, start, GestureCoroutine(pointerScope, target, null, 2), 1)
            }
        }
        1 -> {
            run {
                m6.a.e(result)
                val requested = capture3 as k0.a1_2
                // The flag is set to true before any check or launch, so later runs with the same
                // state do nothing, even if this attempt throws.
                if (!(requested.value as Boolean)) {
                    requested.value = true
                    // Nothing is launched when checkNotificationPermission returns 0.
                    if (Permissions.checkNotificationPermission(capture as Context?) != 0) {
                        var launched: Unit? = null
                        val launcher = (capture2 as d.g).b.a
                        // If launcher is null, launched stays null and the "not been initialized"
                        // exception below is thrown.
                        if (launcher != null) {
                            val registry = launcher.b
                            val keyToRequestCode = registry.b
                            val launchedKeys = registry.d
                            val key = launcher.c
                            val requestCode = keyToRequestCode.get(key)
                            val contract = launcher.d
                            // An unregistered key throws before it is added to launchedKeys.
                            if (requestCode == null) {
                                val message = "Attempting to launch an unregistered ActivityResultLauncher with contract " +
                                    contract +
                                    " and input android.permission.POST_NOTIFICATIONS. You must ensure the ActivityResultLauncher is registered before calling launch()."
                                throw IllegalStateException(message)
                            }
                            val code = (requestCode as Number).toInt()
                            // The key is recorded before b(code, contract) and removed again if
                            // that call throws, so a failed launch leaves launchedKeys as it was.
                            launchedKeys.add(key)
                            try {
                                registry.b(code, contract)
                                launched = Unit
                            } catch (e: Exception) {
                                launchedKeys.remove(key)
                                throw e
                            }
                        }
                        if (launched == null) {
                            throw IllegalStateException("Launcher has not been initialized")
                        }
                    }
                }
                Unit
            }
        }
        2 -> {
            run {
                m6.a.e(result)
                (capture as q3.b_2).g((capture2 as Setting).key, (capture3 as Option).value)
                Unit
            }
        }
        3 -> {
            run {
                m6.a.e(result)
                val preferences = capture as q3.b_2
                val name = capture3 as String?
                preferences.f((capture2 as SettingKeys).keyFor(name))
                Unit
            }
        }
        4 -> {
            run {
                m6.a.e(result)
                val store = capture as PinStore
                // load() runs before pinsFlow and preferences are read.
                store.load()
                val flow = store.pinsFlow
                val preferences = store.preferences.value as SharedPreferences?
                if (preferences != null) {
                    val host = capture2 as String?
                    val fingerprint = capture3 as String?
                    val remaining = (flow.value as Iterable<*>).filterNot {
                        val cert = it as PinnedCert
                        cert.host == host && cert.fingerprintSha256 == fingerprint
                    }
                    // The remaining list is serialised with the PinnedCert serializer under "pins"
                    // and written with apply(), which does not wait for the disk; the flow then
                    // gets the same list through l(null, remaining).
                    preferences.edit().putString(
                        "pins",
                        store.json.b(y7.d_2(PinnedCert.Companion.serializer(), 0), remaining)
                    ).apply()
                    flow.l(null, remaining)
                }
                Unit
            }
        }
        5 -> {
            run {
                m6.a.e(result)
                val state = capture3 as k0.a1_2
                // The callback runs only when the screen state is loaded and the captured Entry is
                // null.
                if ((state.value as ScreenState).loaded && (capture as Entry?) == null) {
                    (capture2 as () -> Any?).invoke()
                }
                Unit
            }
        }
        else -> {
            run {
                m6.a.e(result)
                val visibleEntries = (capture as k0.a1_2).value as Set<*>
                val navigator: k4.k0_2 = capture2 as l4.o_2
                val kept = capture3 as u0.r_2
                // Each visible entry found neither in the list from navigator.b().e.a_2 nor in
                // kept is passed to navigator.b().b; entries in either one are left alone.
                for (entry in visibleEntries as Iterable<k4.k_2>) {
                    if (!(navigator.b().e.a_2.value as List<*>).contains(entry) && !kept.contains(entry)) {
                        navigator.b().b(entry)
                    }
                }
                Unit
            }
        }
    }
}
