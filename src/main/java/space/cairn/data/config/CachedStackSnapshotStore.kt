package space.cairn.data.config

import android.content.Context
import android.content.SharedPreferences
import app.json.JsonCodec
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer

class CachedStackSnapshotStore(
    private val context: Context,
    private val json: JsonCodec,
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
            if (raw == null || raw.isBlank()) emptyList() else json.decodeFromString(raw, snapshotSerializer)
        }.getOrNull()
    }

    private companion object {
        const val STACK_SNAPSHOT_CACHE_JSON = "stack_snapshot_cache_json"
    }
}
