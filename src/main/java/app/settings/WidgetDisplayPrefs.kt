/*
 * Reads the transparent-widgets flag and the fiat currency from the shared app settings DataStore.
 * The values come either once, through the read functions, or as a stream of AppSettings. An unset
 * transparency flag reads as false.
 */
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

    suspend fun readTransparentWidgets(): Boolean =
        getAppSettings(context).data.first()[transparentWidgetsKey] ?: false

    suspend fun readFiatCurrency(): FiatCurrency {
        val raw = getAppSettings(context).data.first()[fiatKey]

        // The elvis covers both a missing key and a null returned by FiatCurrency.parse, so either
        // case gives USD. appSettings applies the same fallback.
        return raw?.let { FiatCurrency.parse(it) } ?: FiatCurrency.USD
    }

    /** The app settings the screens show, again after every change (an unset fiat is USD). */
    fun appSettings(): Flow<AppSettings> =
        getAppSettings(context).data.map { prefs -> AppSettings(prefs[fiatKey]?.let { FiatCurrency.parse(it) } ?: FiatCurrency.USD) }
}

data class AppSettings(val displayFiatCurrency: FiatCurrency)
