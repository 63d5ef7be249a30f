package app.settings

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey

/**
 * Holds the key of the `completed` preference.
 */
class CompletionStore(private val context: Context) {
    /**
     * The key name must stay "completed" or previously saved values are no longer found.
     */
    private val completedKey = booleanPreferencesKey("completed")
}
