/*
 * Draws the proxy settings form: an explanation, a mode selector, fields for the chosen mode, a
 * connection test and a Save button. Every edit writes straight into the MutableState holders
 * passed in and sets socksState to true, and socksState alone enables Save. Save and the test both
 * act on proxyConfig as it was passed in; this class never builds it from proxyMode, hostField or
 * portField. The test writes into viewModel.mutableTestResult and viewModel.mutableBusy, and
 * results are shown from testResult.
 */
package app.flow

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.settings.ProxyHealth
import app.settings.Failure
import app.settings.IdleSyncState
import app.settings.ProxyMode
import app.settings.ProxySettings
import app.settings.TorExit
import app.theme.AppColors
import app.theme.AppTypography
import app.ui.ProxyModeSelector
import app.ui.fieldColors
import kotlinx.coroutines.launch

class ProxyStatusScreen(
	val proxyMode: MutableState<ProxyMode>,
	val socksState: MutableState<Boolean>,
	val orbotInstalled: State<Boolean>,
	val hostField: MutableState<String>,
	val portField: MutableState<String>,
	val viewModel: ProxyViewModel,
	val proxyConfig: ProxySettings,
	val torConnected: State<Boolean>,
	val testResult: State<ProxyHealth?>
) {

	@Composable
	operator fun invoke(padding: PaddingValues) {
		// The scrolling body takes weight 1f of the outer column, so the Save row below it keeps
		// its place at the bottom however long the form grows.
		Column(Modifier.fillMaxSize().padding(padding)) {
			Column(
				Modifier
					.weight(1f)
					.verticalScroll(rememberScrollState())
					.padding(horizontal = 16.dp, vertical = 12.dp),
				verticalArrangement = Arrangement.spacedBy(12.dp)
			) {
				Text(
					"Route every lookup through Tor. Your IP stays hidden from mempool.space and every other data source, and .onion node addresses start working under Bitcoin node. Needs Orbot (or another SOCKS proxy) running on this phone.",
					color = AppColors.textMuted,
					style = MaterialTheme.typography.bodyMedium
				)
				// Any edit marks the form as changed so that Save becomes enabled
				ProxyModeSelector(proxyMode.value) {
					proxyMode.value = it
					socksState.value = true
				}
				// OFF adds nothing, TOR adds the Orbot note plus a warning when Orbot is missing,
				// and CUSTOM adds the host and port fields.
				when (proxyMode.value) {
					ProxyMode.OFF -> {}
					ProxyMode.TOR -> {
						Text(
							"Uses Orbot's SOCKS port at 127.0.0.1:9050. Install Orbot from the Play Store or F-Droid and start it before opening Cairn.",
							color = AppColors.textMuted,
							style = MaterialTheme.typography.bodySmall
						)
						// The warning is drawn in the danger colour and only while orbotInstalled
						// is false; saving is still allowed in that case.
						if (!orbotInstalled.value) {
							Text(
								"Orbot isn't installed on this phone. Save this anyway and nothing will refresh until it is \u2014 Cairn fails closed rather than going out direct.",
								color = AppColors.danger,
								style = MaterialTheme.typography.bodySmall
							)
						}
					}
					ProxyMode.CUSTOM -> {
						Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
							OutlinedTextField(
								value = hostField.value,
								onValueChange = {
									hostField.value = it
									socksState.value = true
								},
								modifier = Modifier.weight(1f),
								textStyle = AppTypography.typography.bodyMedium.copy(fontFamily = AppTypography.mono),
								label = { Text("Host") },
								singleLine = true,
								colors = fieldColors()
							)
							// KeyboardType.Number only picks the soft keyboard, so portField holds
							// raw, unparsed text and may be empty or contain non-digits.
							OutlinedTextField(
								value = portField.value,
								onValueChange = {
									portField.value = it
									socksState.value = true
								},
								modifier = Modifier.width(110.dp),
								textStyle = AppTypography.typography.bodyMedium.copy(fontFamily = AppTypography.mono),
								label = { Text("Port") },
								keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
								singleLine = true,
								colors = fieldColors()
							)
						}
					}
				}
				// The no-fallback note and the test row appear for both TOR and CUSTOM, since
				// every mode but OFF routes through a proxy.
				if (proxyMode.value != ProxyMode.OFF) {
					Text(
						"No fallback: if the proxy is on but unreachable, Cairn's lookups fail rather than going out direct.",
						color = AppColors.textMuted,
						style = MaterialTheme.typography.bodySmall
					)
					Row(verticalAlignment = Alignment.CenterVertically) {
						// The test runs on viewModelScope, so it is not tied to this composition.
						// mutableBusy is set before the tester call and cleared after it, and the
						// returned ProxyHealth replaces any earlier result. The button is enabled
						// only while torConnected is false and proxyConfig.enabled is true;
						// torConnected also switches the label to the testing text.
						OutlinedButton(
							onClick = {
								viewModel.viewModelScope.launch {
									viewModel.mutableBusy.value = true
									viewModel.mutableTestResult.value = viewModel.tester.test(proxyConfig)
									viewModel.mutableBusy.value = false
								}
							},
							enabled = !torConnected.value && proxyConfig.enabled
						) {
							Text(if (torConnected.value) "Testing\u2026" else "Test connection")
						}
						Spacer(Modifier.width(12.dp))
						// TorExit shows its exitIp in the success colour, while IdleSyncState and
						// Failure show in the danger colour, the latter with its message. Null or
						// any other type shows nothing next to the button.
						when (val result = testResult.value) {
							is TorExit -> Text(
								"\u2713 Out through Tor. Exit ${result.exitIp}.",
								color = AppColors.success,
								style = MaterialTheme.typography.bodySmall
							)
							is IdleSyncState -> Text(
								"\u2717 Connected, but not through Tor.",
								color = AppColors.danger,
								style = MaterialTheme.typography.bodySmall
							)
							is Failure -> Text(
								"\u2717 ${result.message}",
								color = AppColors.danger,
								style = MaterialTheme.typography.bodySmall
							)
							else -> {}
						}
					}
				}
			}
			Row(
				Modifier.fillMaxWidth().padding(16.dp),
				verticalAlignment = Alignment.CenterVertically
			) {
				// The weighted spacer pushes the Save button to the right end of the row.
				Spacer(Modifier.weight(1f))
				// The save is launched and not awaited, so socksState goes back to false at once,
				// before the write finishes. Save then stays disabled until the next edit.
				Button(
					onClick = {
						viewModel.viewModelScope.launch { viewModel.store.save(proxyConfig) }
						socksState.value = false
					},
					enabled = socksState.value,
					colors = ButtonDefaults.buttonColors(
						containerColor = AppColors.accent,
						contentColor = AppColors.background,
						disabledContainerColor = AppColors.surface,
						disabledContentColor = AppColors.textMuted
					)
				) {
					Text("Save")
				}
			}
		}
	}
}
