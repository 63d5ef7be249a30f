/*
 * Reads and toggles the quiet-hours settings kept in the alert preferences DataStore. quietHours
 * runs every change through toQuietHours, and loadQuietHours runs one snapshot through it.
 * setQuietHoursEnabled writes only the enabled flag.
 */
package app.settings

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class QuietHoursRepository(context: Context) {
    private val appContext = context

    /** Stream of the quiet-hours configuration. */
    val quietHours: Flow<QuietHoursSnapshot> =
        appContext.alertPreferencesDataStore.data.map(::toQuietHours)

    /** One-shot read of the current quiet-hours configuration. */
    suspend fun loadQuietHours(): QuietHoursSnapshot =
        toQuietHours(appContext.alertPreferencesDataStore.data.first())

    /** Turns quiet hours on or off; the hours stay as they are. */
    suspend fun setQuietHoursEnabled(enabled: Boolean) {
        // This class only ever writes the enabled flag. The start and end hours keep whatever is
        // stored, or their defaults.
        appContext.alertPreferencesDataStore.edit { it[quietEnabledKey] = enabled }
    }

    companion object {
        private val quietEnabledKey = booleanPreferencesKey("quiet_enabled")
        private val quietStartHourKey = intPreferencesKey("quiet_start_hour")
        private val quietEndHourKey = intPreferencesKey("quiet_end_hour")

        /**
         * Unset keys fall back to 22 for the start hour, 7 for the end hour and true for enabled.
         * They are passed in that order, so an empty store reads as enabled from 22 to 7.
         */
        private fun toQuietHours(prefs: Preferences): QuietHoursSnapshot =
            QuietHoursSnapshot(
                prefs[quietStartHourKey] ?: 22,
                prefs[quietEndHourKey] ?: 7,
                prefs[quietEnabledKey] ?: true,
            )
    }
}
