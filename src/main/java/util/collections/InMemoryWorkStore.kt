/*
 * One untyped LinkedHashMap backs three kinds of data: migrations grouped per start version in
 * TreeMaps keyed by end version, JsonElement values under string keys, and StartStopTokens under
 * WorkGenerationalId keys. Methods cast on every read, so entries of another shape cause
 * ClassCastException.
 */
package util.collections

import androidx.room.migration.Migration
import androidx.work.StartStopToken
import androidx.work.impl.model.WorkGenerationalId
import kotlinx.serialization.json.JsonElement
import java.util.TreeMap

/**
 * Keyed in-memory store backed by a single [LinkedHashMap].
 *
 * Kind 0 keeps its entries in access order; every other kind keeps insertion order.
 */
class InMemoryWorkStore internal constructor(kind: Int) {

    /**
     * Kinds 1 to 3 keep insertion order; any other kind, 0 included, gets an access-ordered map
     * where each read moves its entry to the end.
     */
    private val store: LinkedHashMap<Any?, Any?> = when (kind) {
        1 -> LinkedHashMap()
        2 -> LinkedHashMap()
        3 -> LinkedHashMap()
        else -> LinkedHashMap(0, 0.75f, true)
    }

    fun addMigrations(vararg migrations: Migration) {
        for (migration in migrations) {
            val start = migration.startVersion
            val end = migration.endVersion
            // Assumes the value under this start version is a TreeMap; a value of another type
            // there would throw.
            @Suppress("UNCHECKED_CAST")
            val targetMap = store.getOrPut(start) { TreeMap<Int, Migration>() } as TreeMap<Int, Migration>
            if (targetMap.containsKey(end)) {
                // An existing migration for the same range is replaced.
                targetMap[end].toString()
                migration.toString()
            }
            targetMap[end] = migration
        }
    }

    fun put(key: String, element: JsonElement): JsonElement? = store.put(key, element) as JsonElement?
    fun remove(id: WorkGenerationalId): StartStopToken? = store.remove(id) as StartStopToken?
    fun removeByWorkSpecId(workSpecId: String): List<StartStopToken> {
        // Matches are copied into a new map first, because removing from store while iterating it
        // would throw ConcurrentModificationException.
        val forRemoval = store.filter {
            (it.key as WorkGenerationalId).workSpecId == workSpecId
        }
        @Suppress("UNCHECKED_CAST")
        val result = forRemoval.values.toList() as List<StartStopToken>
        forRemoval.keys.forEach { key -> store.remove(key) }
        return result
    }

    fun getOrCreate(id: WorkGenerationalId): StartStopToken {
        // Returns the stored token for this id, or creates and stores one, so repeated calls share
        // a token.
        return store.getOrPut(id) {
            StartStopToken(
                id
            )
        } as StartStopToken
    }
}
