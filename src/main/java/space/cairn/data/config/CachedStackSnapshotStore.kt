package space.cairn.data.config

import android.content.Context
import android.content.SharedPreferences
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import androidx.core.content.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CachedStackSnapshotStore(
    private val context: Context,
    private val json: Json,
) {
    /**
     * Resolved on first read and then kept, so a null result is never retried for this instance.
     */
    private val preferences: Lazy<SharedPreferences?> = lazy { settingsPreferences(context) }
    private val snapshotSerializer: KSerializer<List<CachedStackSnapshot>> = ListSerializer(CachedStackSnapshot.serializer())

    // Returns null when preferences are unavailable or the stored JSON cannot be decoded.
    fun readCachedSnapshots(): List<CachedStackSnapshot>? {
        val prefs = preferences.value ?: return null
        return runCatching {
            val raw = prefs.getString(STACK_SNAPSHOT_CACHE_JSON, null)
            // A missing or blank entry means nothing is cached and yields an empty list, not null.
            if (raw == null || raw.isBlank()) emptyList() else json.decodeFromString(snapshotSerializer, raw)
        }.getOrNull()
    }

    /**
     * Stores [snapshot], replacing the one of its stack, which moves to the end. A missing cache
     * is left missing.
     */
    suspend fun saveSnapshot(snapshot: CachedStackSnapshot) = withContext(Dispatchers.IO) {
        val cached = readCachedSnapshots() ?: return@withContext
        write(cached.filter { it.stackId != snapshot.stackId } + snapshot)
    }

    /** Drops the snapshot of [stackId]; other stacks keep theirs. */
    suspend fun removeSnapshot(stackId: String) = withContext(Dispatchers.IO) {
        val cached = readCachedSnapshots() ?: return@withContext
        write(cached.filter { it.stackId != stackId })
    }

    private fun write(snapshots: List<CachedStackSnapshot>) {
        preferences.value?.edit { putString(STACK_SNAPSHOT_CACHE_JSON, json.encodeToString(snapshotSerializer, snapshots)) }
    }

    private companion object {
        const val STACK_SNAPSHOT_CACHE_JSON = "stack_snapshot_cache_json"
    }
}
