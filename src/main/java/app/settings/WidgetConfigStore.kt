/*
 * Stores one JSON-encoded WidgetInstanceConfig per widget id in the widget config DataStore.
 * loadConfig and update both go through decodeConfig, so a missing or unreadable entry reads as a
 * default config. update does its read, transform and write inside one edit, and saveConfig is
 * update with a constant transform.
 */
package app.settings

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.Json
import space.cairn.data.config.WidgetInstanceConfig

internal val Context.widgetConfigDataStore by preferencesDataStore(name = "cairn_widget_config")

class WidgetConfigStore(
    private val context: Context,
    private val json: Json,
) {
    suspend fun loadConfig(widgetId: Int): WidgetInstanceConfig =
        decodeConfig(context.widgetConfigDataStore.data.first(), widgetId)

    // The key for widget 12 is "widget_12". runCatching turns a decode failure into the default,
    // so a corrupt entry never throws here and is replaced on the next update.
    fun decodeConfig(prefs: Preferences, widgetId: Int): WidgetInstanceConfig =
        prefs[stringPreferencesKey("widget_$widgetId")]
            ?.let { raw -> runCatching { json.decodeFromString(WidgetInstanceConfig.serializer(), raw) }.getOrDefault(WidgetInstanceConfig()) }
            ?: WidgetInstanceConfig()

    /** The config of [widgetId], again after every change to the store. */
    fun observe(widgetId: Int): Flow<WidgetInstanceConfig> = flow {
        // Each DataStore snapshot is handed to a WidgetConfigCollector built from this flow's
        // collector, the store and widgetId.
        context.widgetConfigDataStore.data.collect(WidgetConfigCollector(this, this@WidgetConfigStore, widgetId))
    }

    /** Replaces the config of [widgetId] with [transform] of the current one, in one edit. */
    suspend fun update(widgetId: Int, transform: (WidgetInstanceConfig) -> WidgetInstanceConfig) {
        // Decoding from the edit's own prefs, rather than from a separate read, keeps a concurrent
        // edit from being lost between the read and the write, since DataStore applies edits one
        // at a time.
        context.widgetConfigDataStore.edit { prefs ->
            prefs[stringPreferencesKey("widget_$widgetId")] =
                json.encodeToString(WidgetInstanceConfig.serializer(), transform(decodeConfig(prefs, widgetId)))
        }
    }

    suspend fun saveConfig(widgetId: Int, config: WidgetInstanceConfig) = update(widgetId) { config }
}
