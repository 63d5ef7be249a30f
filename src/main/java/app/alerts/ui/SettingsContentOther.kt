/*
 * Holds two pieces of UI. StoreListContent shows a list filled by storeItems above a selection
 * bar. Confirming hands the selected keys to the view model and leaves selection mode, while
 * cancelling clears them and leaves it. StackTopBarActions adds a refresh button only for a stack
 * with sync on, showing a spinner while refreshing, and a menu button that sets the menu state
 * open.
 */
package app.alerts.ui

// The contents of SettingsContent.kt that belong to other screens, as they were recovered, out of
// the build: the Bitcoin node screen's endpoint list (more/endpoints) and the stack screen's
// top-bar actions (the passcode settings are in PasscodeSettingsContent.kt). The UTXO alert form is in
// SettingsContent.kt (README).

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.flow.SelectionActions
import app.flow.StoreViewModel
import app.flow.storeItems
import app.forms.FormSection
import app.forms.SaveButton
import app.forms.WalletPicker
import app.market.StackState
import app.stack.ui.StackViewModel
import app.theme.AppColors

@Composable
fun StoreListContent(
    padding: PaddingValues,
    viewModel: StoreViewModel,
    filter: MutableState<String>,
    selecting: MutableState<Boolean>,
    selected: SnapshotStateList<String>
) {
    Column(Modifier.fillMaxSize().padding(padding)) {
        // weight(1f) gives the list the height left after SelectionActions, so the bar stays below
        // it at the bottom.
        LazyColumn(
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            storeItems(viewModel, selecting, filter, selected)
        }
        SelectionActions(
            selecting.value,
            {
                // Confirm leaves selected as it is, while cancel empties it. Both turn selecting
                // off.
                viewModel.confirmSelection(selected)
                selecting.value = false
            },
            {
                selected.clear()
                selecting.value = false
            }
        )
    }
}

@Composable
fun RowScope.StackTopBarActions(
    stack: StackState?,
    viewModel: StackViewModel,
    refreshing: MutableState<Boolean>,
    menuOpen: MutableState<Boolean>
) {
    // A null stack, or one with sync off, shows no refresh button at all. The menu button is shown
    // in every case.
    if (stack != null && stack.sync.enabled) {
        IconButton(onClick = { viewModel.refresh() }) {
            if (refreshing.value) {
                CircularProgressIndicator()
            } else {
                Icon(Icons.Default.Refresh, contentDescription = null)
            }
        }
    }
    // This composable only ever sets menuOpen to true. Closing the menu is left to whatever reads
    // that state.
    IconButton(onClick = { menuOpen.value = true }) {
        Icon(Icons.Default.MoreVert, contentDescription = null)
    }
}
