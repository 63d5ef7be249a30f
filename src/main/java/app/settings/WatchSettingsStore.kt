package app.settings

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json
import space.cairn.domain.watch.WatchSettings
import space.cairn.domain.wallet.WalletKind as WatchKind

/** The DataStore of the per-wallet watch settings. */
private val Context.watchSettingsDataStore by preferencesDataStore(name = "cairn_watch_settings")

/**
 * DataStore-backed watch settings. Each wallet's settings are stored
 * as a JSON string under a `watch_<walletId>` preference key. A missing (or
 * corrupt) entry falls back to a default [WatchSettings] for the wallet's [WatchKind].
 */
class WatchSettingsStore(private val context: Context, private val json: Json) {

    suspend fun loadSettings(walletId: String, kind: WatchKind): WatchSettings {
        val defaults = WatchSettings(walletId = walletId, kind = kind)
        // A missing key returns the defaults, and so does a value that fails to decode.
        val raw = context.watchSettingsDataStore.data.first()[watchPreferencesKey(walletId)]
            ?: return defaults
        return runCatching { json.decodeFromString(WatchSettings.serializer(), raw) }
            .getOrDefault(defaults)
    }

    fun settingsFlow(): Flow<Map<String, WatchSettings>> =
        context.watchSettingsDataStore.data.map { prefs ->
            buildMap { for (entry in prefs.asMap()) {
                // Keys without the "watch_" prefix are kept whole, so any other string entry that
                // decodes as WatchSettings is listed under its full key name.
                val id = entry.key.name.removePrefix("watch_")
                // Non-string values and entries that fail to decode are left out of the map,
                // whereas loadSettings substitutes defaults.
                val decoded = (entry.value as? String)?.let {
                    runCatching { json.decodeFromString(WatchSettings.serializer(), it) }.getOrNull()
                }
                if (decoded != null) this[id] = decoded
            } }
        }

    /** Stores [settings] under its wallet's key, replacing what was there. */
    suspend fun upsert(settings: WatchSettings) {
        context.watchSettingsDataStore.edit {
            it[watchPreferencesKey(settings.walletId)] = json.encodeToString(WatchSettings.serializer(), settings)
        }
    }

    suspend fun remove(walletId: String) {
        context.watchSettingsDataStore.edit { it.remove(watchPreferencesKey(walletId)) }
    }

    private companion object {
        /**
         * For example, wallet "abc" is stored under "watch_abc".
         */
        fun watchPreferencesKey(walletId: String): Preferences.Key<String> = stringPreferencesKey("watch_$walletId")
    }
}
