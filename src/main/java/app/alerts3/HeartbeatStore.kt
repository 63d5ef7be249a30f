package app.alerts3

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** Holds the SharedPreferences used for refresh heartbeats. */
class HeartbeatStore(context: Context) {
    val heartbeatPrefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * The time (epoch ms) of the last refresh tick, now and again after each new tick; 0 before
     * the first one.
     */
    fun observeLastChecked(): Flow<Long> = callbackFlow {
        trySend(heartbeatPrefs.getLong("last_tick_ms", 0L))
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { prefs, key ->
            if (key == "last_tick_ms") trySend(prefs.getLong("last_tick_ms", 0L))
        }
        heartbeatPrefs.registerOnSharedPreferenceChangeListener(listener)
        awaitClose { heartbeatPrefs.unregisterOnSharedPreferenceChangeListener(listener) }
    }

    companion object {
        // Changing this name opens a new prefs file, leaving stored heartbeats unread.
        const val PREFS_NAME = "cairn_refresh_heartbeat"
    }
}
