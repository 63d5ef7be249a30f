/*
 * Fills a lazy column: a keys header, one SettingsKeyRow per entry of SettingsKeyList.items, then
 * a divider, a logs header and one row per log entry.
 */
package app.flow

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.settings.SettingsKey

class ProxyLogList(
	val listState: StoreViewModel,
	val changed: MutableState<Boolean>,
	val selectedState: State<SettingsHolder>,
	val actions: SnapshotStateMap<SettingsKey, String>
) : (LazyListScope) -> Unit {

	override fun invoke(lazyColumn: LazyListScope) {
		lazyColumn.item { KeysHeader() }
		lazyColumn.items(SettingsKeyList.items) { key ->
			SettingsKeyRow(key, actions, listState, changed, selectedState)
		}
		// The whole logs section is left out when the selected holder has no logs, so no divider
		// or header is drawn over an empty list.
		if (!selectedState.value.logs.isEmpty()) {
			lazyColumn.item { SectionDivider() }
			lazyColumn.item { LogsHeader() }
			lazyColumn.items(selectedState.value.logs) { entry ->
				LogEntryRow(entry, listState)
			}
		}
	}
}
