package app.flow

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.alerts.ui.ActionRunner
import app.alerts.ui.AlertSettingsSection
import app.settings.SettingsKey
import app.theme.AppColors
import app.theme.AppTypography
import kotlinx.coroutines.launch
import space.cairn.data.net.PinnedCert

// The rows of the "Bitcoin node" page (ProxyLogList lays them out).

/** The endpoints the page offers: only the two the chain lookups read. */
object SettingsKeyList {
    val items = listOf(SettingsKey.MEMPOOL, SettingsKey.ESPLORA)
}

@Composable
fun KeysHeader() = SettingsSections.nodeIntroItem.Content()

@Composable
fun LogsHeader() = SettingsSections.trustedCertsItem.Content()

@Composable
fun SectionDivider() = HorizontalDivider(color = AppColors.divider)

/**
 * One endpoint's card: its URL as typed in [actions] (an edit marks [changed]), its test and the
 * trust prompt a self-signed certificate brings up. The test tries the typed URL, or the default.
 */
@Composable
fun SettingsKeyRow(
    key: SettingsKey,
    actions: SnapshotStateMap<SettingsKey, String>,
    viewModel: StoreViewModel,
    changed: MutableState<Boolean>,
    state: State<SettingsHolder>,
) {
    val url = actions[key].orEmpty().ifBlank { key.defaultValue }
    val onTrust: (String, String, String) -> Unit = { host, fingerprint, subject ->
        viewModel.viewModelScope.launch { viewModel.trust(key, url, host, fingerprint, subject) }
    }
    val onTest = { viewModel.viewModelScope.launch { viewModel.test(key, url) }; Unit }
    Card(Modifier.fillMaxWidth()) {
        AlertSettingsSection(actions[key], ProxyAddressSaver(actions, key, changed), state.value.results[key], onTrust, key, onTest, 1).Content()
    }
}

/** A trusted certificate: its host and fingerprint, and "Remove". */
@Composable
fun LogEntryRow(pin: PinnedCert, viewModel: StoreViewModel) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(pin.host, style = MaterialTheme.typography.titleSmall)
            Text(pin.fingerprintSha256, color = AppColors.textMuted, style = MaterialTheme.typography.bodySmall.copy(fontFamily = AppTypography.mono))
        }
        TextButton(onClick = ActionRunner(2, viewModel, pin)) { SettingsSections.removeLabel.Content() }
    }
}
