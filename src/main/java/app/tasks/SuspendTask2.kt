/*
 * Runs one of four unrelated suspend jobs, picked by kind, with the constructor values playing a
 * different role in each. Kind 0 starts two coroutines on the scope passed in, and they share one
 * holder. Kind 1 writes a normalized endpoint into preferences. Kind 2 records a certificate pin
 * for a host and publishes the new list. Any other kind clears map entries once a navigation
 * transition has settled. Each branch casts its captured values to the types it expects, so a
 * mismatch throws ClassCastException.
 */
package app.tasks

import app.tasks.ListAccumulator
import androidx.compose.animation.core.Transition
import androidx.compose.runtime.State
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.navigation.NavBackStackEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import app.net.CertPinStore
import scopes.CoroutineScopeHolder
import settings.AlertEngine
import app.settings.EndpointStore
import space.cairn.data.net.PinnedCert

/**
 * Suspend block shared by several call sites; [kind] selects which one runs and
 * how the captured values are read.
 */
class SuspendTask2(
    var first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int
) : suspend (Any?) -> Any? {

    /**
     * Leaves first null, which suits kinds 0 and 1 because only kind 2 and the fallback branch
     * read first.
     */
    constructor(second: Any?, third: Any?, fourth: Any?, kind: Int) : this(null, second, third, fourth, kind)

    override suspend fun invoke(subject: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = subject as CoroutineScope
                val holder = second as CoroutineScopeHolder
                // UNDISPATCHED runs each block on the current thread until it first suspends, so
                // the first job reaches a suspension point or finishes before the second one is
                // started.
                scope.launch(start = CoroutineStart.UNDISPATCHED, block = TaskHandle(holder, third as AlertCheckerContinuation, null, 0))
                scope.launch(start = CoroutineStart.UNDISPATCHED, block = ResumableTask(holder, fourth as ListAccumulator, null, 0))
                return Unit
            }
            1 -> {
                val prefs = subject as MutablePreferences
                val editSettings = stringPreferencesKey((second as AlertEngine).keyName)
                val endpointValue = third as String?
                // Trimmed endpoint that always ends with a slash
                val normalizedEndpoint = endpointValue
                    ?.let { EndpointStore.normalizeUrl(it) }
                    ?.trim()
                    ?.let { if (it.endsWith("/")) it else "$it/" }
                // A null input, or a null from normalizeUrl, deletes the key rather than storing
                // anything. A value that trims to "x/v1" is stored as "x/v1/", and one already
                // ending in "/" is kept as is. Trimming comes before the slash check, so trailing
                // spaces cannot hide a slash.
                if (normalizedEndpoint == null) {
                    prefs.remove(editSettings)
                } else {
                    prefs[editSettings] = normalizedEndpoint
                }
                return Unit
            }
            2 -> {
                val receiver = second as CertPinStore
                // Exempt hosts return false before any pins are loaded or changed.
                if (CertPinStore.isExemptHost(first as String)) {
                    return false
                }
                receiver.loadPins()
                val flow = receiver.pinsState
                // Missing preferences also return false, with the pin list left untouched.
                val prefs = receiver.prefsLazy.value ?: return false
                val oldPins = flow.value as List<PinnedCert>
                val hostVal = first as String
                val tagVal = third as String
                // Drops only a pin with both the same host and the same fingerprint, so pinning
                // again replaces it with a fresh timestamp instead of adding a duplicate. Other
                // fingerprints for the same host stay.
                val filtered = oldPins.filter { it.host != hostVal || it.fingerprintSha256 != tagVal }
                val newList = filtered + PinnedCert(hostVal, tagVal, fourth as String?, receiver.clock.millis())
                prefs.edit()
                    .putString("pins", receiver.json.encodeToString(ListSerializer(PinnedCert.serializer()), newList))
                    .apply()
                // Observers see the new list only after the JSON write has been requested, and the
                // newest pin always sits last.
                flow.value = newList
                return true
            }
            else -> {
                val map = second as MutableMap<Any?, Any?>
                val screen = first as Transition<NavBackStackEntry>
                // Works only when the transition is at rest. While it is animating, nothing is run
                // and nothing is removed.
                if (screen.currentState == screen.targetState) {
                    for (item in (third as State<List<NavBackStackEntry>>).value) {
                        (fourth as l4.i_2).b().b(item)
                    }
                    val active = screen.targetState
                    // Keys are first copied into a separate list because removing from the map
                    // while walking its entries would fail. Every key except the target entry's id
                    // is dropped.
                    val cancelledEntries = map.entries.filter { it.key != active.id }
                    for (victim in cancelledEntries) {
                        map.remove(victim.key)
                    }
                }
                return Unit
            }
        }
    }
}
