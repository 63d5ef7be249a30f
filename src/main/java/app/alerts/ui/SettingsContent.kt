package app.alerts.ui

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

/** Body of the UTXO rule form; saving needs a whole-number sats amount. */
@Composable
fun ColumnScope.UtxoRuleFormContent(
    wallets: State<List<String>>,
    onSave: (Long) -> Unit,
    selectedWallet: MutableState<String>,
    minSats: MutableState<String>
) {
    WalletPicker(wallets.value, selectedWallet.value, { selectedWallet.value = it })
    FormSection("Minimum sats per UTXO") {
        OutlinedTextField(
            value = minSats.value,
            onValueChange = { minSats.value = it },
            singleLine = true
        )
    }
    // Saving needs text that parses as a Long. "1.5", blank text or anything above Long.MAX_VALUE
    // gives null and blocks saving. "-5" parses and is accepted.
    val canSave = minSats.value.toLongOrNull() != null &&
        (wallets.value.isEmpty() || selectedWallet.value != null)
    // toLong() throws on text that does not parse, so this relies on the same check made for
    // canSave.
    SaveButton(canSave, onClick = { onSave(minSats.value.toLong()) })
}

@Composable
fun StoreListContent(
    padding: PaddingValues,
    viewModel: StoreViewModel,
    filter: MutableState<String>,
    selecting: MutableState<Boolean>,
    selected: SnapshotStateList<String>
) {
    // The list takes weight(1f) so it fills the height left over, and SelectionActions stays
    // pinned below it.
    Column(Modifier.fillMaxSize().padding(padding)) {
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
                // Confirming passes the current selection to the view model, then leaves selection
                // mode.
                viewModel.confirmSelection(selected)
                selecting.value = false
            },
            {
                // Cancelling empties the selection before leaving, so the next selection starts
                // with nothing picked.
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
    // Refresh appears only once a stack is loaded and sync is on. The menu button always shows.
    if (stack != null && stack.sync.enabled) {
        IconButton(onClick = { viewModel.refresh() }) {
            // The spinner replaces the icon while refreshing, but the button stays clickable and
            // still calls refresh().
            if (refreshing.value) {
                CircularProgressIndicator()
            } else {
                Icon(Icons.Default.Refresh, contentDescription = null)
            }
        }
    }
    IconButton(onClick = { menuOpen.value = true }) {
        Icon(Icons.Default.MoreVert, contentDescription = null)
    }
}
