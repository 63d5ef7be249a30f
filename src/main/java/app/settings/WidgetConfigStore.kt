package app.settings

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

/**
 * The name is the file on disk; renaming it starts from an empty store.
 */
internal val Context.widgetConfigDataStore by preferencesDataStore(name = "cairn_widget_config")
