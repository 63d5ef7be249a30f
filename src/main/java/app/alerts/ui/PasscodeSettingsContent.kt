/*
 * Builds the passcode page from three states: whether a passcode exists, whether it has been
 * unlocked on this page, and the latest status from the view model. Without a passcode, the page
 * offers to set one. With one, it first asks for the current code, and only after unlock does it
 * offer a new code or turning the passcode off. Each form hands its input straight to the matching
 * view model call.
 */
package app.alerts.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.flow.PasscodeViewModel
import app.flow.Status
import app.passcode.PasscodeForm
import app.passcode.PasscodeUnlockForm
import app.theme.AppColors

// The passcode page (More, Passcode), which came in one file with other screens' forms
// (SettingsContent.kt).

@Composable
fun PasscodeSettingsContent(
    padding: PaddingValues,
    viewModel: PasscodeViewModel,
    hasPasscode: State<Boolean?>,
    unlocked: State<Boolean>,
    status: State<Status?>
) {
    Column(
        Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // While hasPasscode is null, no form or text is shown, but the status line below still is.
        when (hasPasscode.value) {
            null -> Unit
            false -> {
                Text(
                    "Ask for a code whenever Cairn opens. It locks the app, not the widgets \u2014 hide widget amounts under Widget appearance. There's no recovery: forget it and you clear Cairn's storage and start again.",
                    color = AppColors.Muted,
                    style = MaterialTheme.typography.bodyMedium
                )
                PasscodeForm("Set passcode", { viewModel.setPasscode(it) })
            }
            true -> if (!unlocked.value) {
                Text(
                    "Enter the current passcode to change or turn it off.",
                    color = AppColors.Muted,
                    style = MaterialTheme.typography.bodyMedium
                )
                PasscodeUnlockForm(status.value, { viewModel.unlock(it) })
            } else {
                Text(
                    "Set a new code, or turn the passcode off.",
                    color = AppColors.Muted,
                    style = MaterialTheme.typography.bodyMedium
                )
                PasscodeForm("Change passcode", { viewModel.changePasscode(it) })
                // Turning the passcode off calls clearPasscode directly, with no further
                // confirmation on this page.
                TextButton(onClick = { viewModel.clearPasscode() }) {
                    Text("Turn passcode off")
                }
            }
        }
        // The status is read once, so its message and its colour come from the same value: the
        // danger colour for an error, otherwise the positive colour.
        val current = status.value
        if (current != null) {
            Text(
                current.message,
                color = if (current.isError) AppColors.Danger else AppColors.Positive,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
