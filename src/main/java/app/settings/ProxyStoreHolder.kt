/*
 * Gives Context access to the preferences DataStore that ProxySettingsLoader reads and writes.
 */
package app.settings

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

internal val Context.proxyStore by preferencesDataStore(name = "cairn_proxy_settings")
