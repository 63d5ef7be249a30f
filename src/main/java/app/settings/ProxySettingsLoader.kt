package app.settings

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first

internal class ProxySettingsLoader(private val context: Context) {
    suspend fun load(): ProxySettings =
        parseSettings(context.proxyStore.data.first())

    /**
     * A missing or unknown mode becomes OFF, and a blank host becomes 127.0.0.1. A port outside
     * 1..65535, such as 0 or 70000, becomes 9050.
     */
    fun parseSettings(prefs: Preferences): ProxySettings =
        ProxySettings(
            mode = prefs[modeKey]
                ?.let { key -> ProxyMode.entries.firstOrNull { it.key == key } }
                ?: ProxyMode.OFF,
            host = prefs[hostKey]?.trim()?.ifBlank { null } ?: "127.0.0.1",
            port = prefs[portKey]?.takeIf { it in 1..65_535 } ?: 9050,
        )

    private companion object {
        val modeKey = stringPreferencesKey("mode")
        val hostKey = stringPreferencesKey("host")
        val portKey = intPreferencesKey("port")
    }
}
