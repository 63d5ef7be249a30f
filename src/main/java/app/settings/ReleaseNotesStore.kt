/*
 * Defines the release-notes DataStore and the key name under which the last seen version code is
 * stored.
 */
package app.settings

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

private const val RELEASE_NOTES_DATASTORE_NAME = "cairn_release_notes"
internal const val KEY_LAST_SEEN_VERSION = "last_seen_version_code"

internal val Context.releaseNotesDataStore by preferencesDataStore(name = RELEASE_NOTES_DATASTORE_NAME)
