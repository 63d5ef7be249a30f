package app.settings

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.metrics.FiatCurrency
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class WidgetDisplayPrefs(private val context: Context) {
    private val transparentWidgetsKey = booleanPreferencesKey("transparent_widgets")
    private val fiatKey = stringPreferencesKey("fiat")

    /**
     * One-shot read of the app settings store; an unset key yields false.
     */
    suspend fun readTransparentWidgets(): Boolean =
        getAppSettings(context).data.first()[transparentWidgetsKey] ?: false

    suspend fun readFiatCurrency(): FiatCurrency {
        val raw = getAppSettings(context).data.first()[fiatKey]

        // An unset value falls back to USD, as does a null result from parse.
        return raw?.let { FiatCurrency.parse(it) } ?: FiatCurrency.USD
    }

    /** The display fiat of the app settings, again after every change (USD when unset). */
    fun appSettings(): Flow<FiatCurrency> =
        getAppSettings(context).data.map { prefs -> prefs[fiatKey]?.let { FiatCurrency.parse(it) } ?: FiatCurrency.USD }
}
