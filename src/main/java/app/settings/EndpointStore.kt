package app.settings

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/** Preferences DataStore holding the user's per-backend endpoint overrides. */
public val Context.endpointStore: DataStore<Preferences> by preferencesDataStore(name = "cairn_endpoint_overrides")

/**
 * Normalise a raw override value: blank → null; otherwise trimmed, given an
 * `http://` scheme when it has none, and kept only if it parses as a URL.
 */
public fun normalizeUrl(raw: String?): String? {
    // A whitespace-only value counts as unset.
    val normalized = raw?.trim()?.takeIf { it.isNotEmpty() } ?: return null
    val withScheme = if (normalized.contains("://")) normalized else "http://$normalized"
    return withScheme.takeIf { it.toHttpUrlOrNull() != null }
}
