/*
 * Keeps the app settings DataStore private and exposes it only through getAppSettings, which
 * WidgetDisplayPrefs uses for its fiat and transparency keys.
 */
package app.settings

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

private val Context.appSettingsDataStore by preferencesDataStore(name = "cairn_app_settings")

/**
 * Returns the app settings DataStore of [context].
 */
fun getAppSettings(context: Context): DataStore<Preferences> = context.appSettingsDataStore
