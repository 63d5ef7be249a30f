package app.settings

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.Json
import space.cairn.data.config.WidgetInstanceConfig

class WidgetConfigLoader(
    private val context: Context,
    private val json: Json,
) {
    suspend fun loadConfig(widgetId: Int): WidgetInstanceConfig =
        decodeConfig(context.widgetConfigStore.data.first(), widgetId)

    /**
     * Each widget has its own key, e.g. "widget_42". A missing entry or JSON that fails to decode
     * yields the default WidgetInstanceConfig instead of throwing.
     */
    fun decodeConfig(prefs: Preferences, widgetId: Int): WidgetInstanceConfig =
        prefs[stringPreferencesKey("widget_$widgetId")]
            ?.let { raw -> runCatching { json.decodeFromString(WidgetInstanceConfig.serializer(), raw) }.getOrDefault(WidgetInstanceConfig()) }
            ?: WidgetInstanceConfig()
}
