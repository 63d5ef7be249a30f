package app.alerts3

import android.content.Context
import android.content.SharedPreferences

/** Holds the SharedPreferences used for refresh heartbeats. */
class HeartbeatStore(context: Context) {
    val heartbeatPrefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    companion object {
        // Changing this name opens a new prefs file, leaving stored heartbeats unread.
        const val PREFS_NAME = "cairn_refresh_heartbeat"
    }
}
