/*
 * Reads and writes proxy settings in a preferences DataStore, either as a one-off read, as a flow
 * that emits again on each change, or through a save. Every read passes through toSettings, which
 * replaces missing or invalid stored values with defaults, so callers always get a complete
 * ProxySettings.
 */
package app.settings

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class ProxySettingsLoader(private val context: Context) {
    suspend fun load(): ProxySettings =
        toSettings(context.proxyStore.data.first())

    /** The stored settings, again after every change. */
    val flow: Flow<ProxySettings> = context.proxyStore.data.map(::toSettings)

    /** Stores [settings]; the host and port are kept even when the mode does not use them. */
    suspend fun save(settings: ProxySettings) {
        context.proxyStore.edit {
            it[modeKey] = settings.mode.key
            it[hostKey] = settings.customHost
            it[portKey] = settings.customPort
        }
    }

    /**
     * An unknown mode key falls back to OFF, and a missing or blank host to 127.0.0.1. A port
     * outside 1..65535, such as 0 or 70000, falls back to 9050.
     */
    fun toSettings(prefs: Preferences): ProxySettings =
        ProxySettings(
            mode = prefs[modeKey]
                ?.let { key -> ProxyMode.entries.firstOrNull { it.key == key } }
                ?: ProxyMode.OFF,
            customHost = prefs[hostKey]?.trim()?.ifBlank { null } ?: "127.0.0.1",
            customPort = prefs[portKey]?.takeIf { it in 1..65_535 } ?: 9050,
        )

    private companion object {
        val modeKey = stringPreferencesKey("mode")
        val hostKey = stringPreferencesKey("host")
        val portKey = intPreferencesKey("port")
    }
}
