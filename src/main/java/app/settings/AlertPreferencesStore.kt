/*
 * Declares the alert preferences DataStore, read and written by QuietHoursRepository.
 */
package app.settings

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

internal val Context.alertPreferencesDataStore by preferencesDataStore(name = "cairn_alert_prefs")
