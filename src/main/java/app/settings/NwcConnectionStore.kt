package app.settings

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.core.content.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import space.cairn.domain.lightning.NwcConnection

/**
 * SharedPreferences NWC connection store.
 */
class NwcConnectionStore(
    private val context: Context,
    private val json: Json,
) {
    /**
     * Lazy, so the preferences file is opened only on first use, not at construction.
     */
    private val prefs: SharedPreferences? by lazy {
        context.getSharedPreferences("nwc_connections_prefs", Context.MODE_PRIVATE)
    }

    private val connections = MutableStateFlow<List<NwcConnection>>(emptyList())
    @Volatile
    private var loaded = false

    /** The stored connections; empty until [load] has run. */
    val all: StateFlow<List<NwcConnection>> = connections.asStateFlow()

    suspend fun load() {
        if (loaded) return
        withContext(Dispatchers.IO) { synchronized(this@NwcConnectionStore) {
            // Between the unlocked guard above and this block, a concurrent caller may have
            // loaded the connections already. Re-check inside the block so we do not overwrite
            // changes with stale data from a second disk read. Unreadable JSON purges the key so
            // the failure is one-time instead of retrying on every subsequent access.
            if (!loaded) {
                try {
                    // Set in finally, so a failed decode still counts as loaded and
                    // connections keeps its empty initial value.
                    connections.value = prefs?.getString(KEY_CONNECTIONS, null)?.let {
                        json.decodeFromString(ListSerializer(NwcConnection.serializer()), it)
                    } ?: emptyList()
                } catch (th: Throwable) {
                    Log.e("NwcConnectionStore", "failed to decode cached NWC connections — purging cache to avoid repeating the failure")

                    // With the key gone, the next process start reads null and begins from an
                    // empty list.
                    prefs?.edit { remove(KEY_CONNECTIONS) }
                } finally {
                    loaded = true
                }
            }
        } }
    }

    /** Persist a full connections list, replacing whatever was there. */
    internal fun saveConnections(connections: List<NwcConnection>) {
        // Without prefs nothing is written and the in-memory list is left unchanged.
        val store = prefs ?: return
        // Saves made before load has run are silently dropped; callers must load first.
        if (!loaded) return
        store.edit {
            putString(KEY_CONNECTIONS, json.encodeToString(ListSerializer(NwcConnection.serializer()), connections))
        }
        // androidx edit applies asynchronously by default, so observers may see the new list
        // before it reaches disk.
        this@NwcConnectionStore.connections.value = connections
    }

    /**
     * Adds [connection], or replaces the stored one with its id; the list stays ordered by
     * creation time.
     */
    suspend fun save(connection: NwcConnection) {
        load()
        val others = connections.value.filter { it.id != connection.id }
        saveConnections((others + connection).sortedBy { it.createdAtEpochMs })
    }

    /** Removes the connection with [id]; an unknown id leaves the list as it was. */
    suspend fun remove(id: String) {
        load()
        saveConnections(connections.value.filter { it.id != id })
    }

    private companion object {
        /** Preference key holding the JSON-serialized NWC connections list. */
        private const val KEY_CONNECTIONS = "nwc_connections_json"
    }
}
