package app.settings

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first

/**
 * Reads the overrides stored in [endpointStore] as a one-shot snapshot.
 */
public class EndpointOverridesReader(val context: Context) {

    /** Snapshot read of the stored overrides. */
    public suspend fun load(): EndpointOverrides {
        // first() takes the current stored snapshot and stops collecting, so later edits are not
        // seen.
        val prefs = context.endpointStore.data.first()
        // Each value goes through normalizeUrl, so unset, blank or unparseable entries come back
        // as null.
        return fromPreferences(prefs)
    }

    /**
     * Blocking variant of [load], for callers that cannot suspend.
     */
    public fun read(): EndpointOverrides = kotlinx.coroutines.runBlocking { load() }

    /** Pure projection from [Preferences]. */
    public fun fromPreferences(prefs: Preferences): EndpointOverrides = EndpointOverrides(
        mempool = normalizeUrl(prefs[stringPreferencesKey("mempool")]),
        esplora = normalizeUrl(prefs[stringPreferencesKey("esplora")]),
        brk = normalizeUrl(prefs[stringPreferencesKey("brk")]),
        fred = normalizeUrl(prefs[stringPreferencesKey("fred")]),
        apiNinjas = normalizeUrl(prefs[stringPreferencesKey("api_ninjas")]),
        oneMl = normalizeUrl(prefs[stringPreferencesKey("oneml")]),
        amboss = normalizeUrl(prefs[stringPreferencesKey("amboss")]),
    )
}
