package app.settings

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Holds the key of the `completed` preference.
 */
class CompletionStore(val context: Context) {
    /**
     * The key name must stay "completed" or previously saved values are no longer found.
     */
    private val completedKey = booleanPreferencesKey("completed")

    /**
     * Whether onboarding has been completed; false until [markCompleted] has run.
     */
    val completed: Flow<Boolean> = context.onboardingDataStore.data.map { it[completedKey] ?: false }

    /** Records that onboarding is done. */
    suspend fun markCompleted() {
        context.onboardingDataStore.edit { it[completedKey] = true }
    }
}
