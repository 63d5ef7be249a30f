/*
 * Callback that stores the given string in preferences under preferenceKey, then sets savedState
 * to true to record that a change was made.
 */
package app.flow

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.settings.SettingsKey

class ProxyAddressSaver(
	val preferences: SnapshotStateMap<SettingsKey, String>,
	val preferenceKey: SettingsKey,
	val savedState: MutableState<Boolean>
) : (String) -> Unit {

	override fun invoke(it: String) {
		preferences[preferenceKey] = it
		savedState.value = true
	}
}
