package app.settings

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.first

class LastSeenVersionStore(private val context: Context) {
    /**
     * Uses the shared KEY_LAST_SEEN_VERSION so every reader of the release-notes store hits the
     * same entry.
     */
    private val lastSeenVersionKey = intPreferencesKey(KEY_LAST_SEEN_VERSION)

    /**
     * Reads the last seen version once from DataStore
     */
    suspend fun readLastSeenVersionCode(): Int? = context.releaseNotesDataStore.data.first()[lastSeenVersionKey]

    /**
     * Writes the param [value] to the last seen version's preferences data store
     */
    suspend fun writeLastSeenVersionCode(value: Int) {
        // Suspends until the write has been persisted.
        context.releaseNotesDataStore.edit { it[lastSeenVersionKey] = value }
    }
}
