/*
 * Shows the email verification page, which works in two steps driven by the view model's sentTo.
 * While sentTo is null it asks for an address and sends a code to it. Once a code has gone out it
 * asks for that code and confirms it. Busy state disables the buttons, and message shows the
 * outcome of the last step.
 */
package emailverify

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.flow.DetailScreen
import app.theme.AppColors
import app.ui.fieldColors

/** More, "Email alerts" (route more/email): the address, then the code it receives. */
@Composable
fun EmailVerifyScreen(navController: NavHostController) {
    // hiltViewModel ties the view model to this navigation entry, so its state outlives
    // recomposition.
    val viewModel: EmailVerifyViewModel = hiltViewModel()
    val verified by viewModel.verified.collectAsState()
    val sentTo by viewModel.sentTo.collectAsState()
    val busy by viewModel.busy.collectAsState()
    val message by viewModel.message.collectAsState()
    // The typed address and code are held in the composition, not in the view model.
    val email = remember { mutableStateOf("") }
    val code = remember { mutableStateOf("") }
    DetailScreen("Email alerts", navController) { padding ->
        Column(
            Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(
                "Verify an address to get a minimal note when a watched wallet changes.",
                color = AppColors.textMuted,
                style = MaterialTheme.typography.bodyMedium,
            )
            verified?.let { Text("Verified: ${it.email}", style = MaterialTheme.typography.titleSmall) }
            // A local copy of the delegated state lets the null check below decide the branch.
            val waiting = sentTo
            if (waiting == null) {
                OutlinedTextField(
                    email.value, { email.value = it }, Modifier.fillMaxWidth(), label = { Text("Email") }, singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email), colors = fieldColors(),
                )
                // The button stays disabled while a step runs or the field is blank; the view
                // model also ignores calls while busy.
                Button(onClick = { viewModel.sendCode(email.value) }, enabled = !busy && email.value.isNotBlank()) { Text("Send code") }
            } else {
                OutlinedTextField(
                    code.value, { code.value = it.filter(Char::isDigit) }, Modifier.fillMaxWidth(), label = { Text("Code") }, singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number), colors = fieldColors(),
                )
                // The field is cleared as soon as confirm is called. On success sentTo becomes
                // null and the page returns to the address step; on a mismatch the code must be
                // typed again.
                Button(onClick = { viewModel.confirm(code.value); code.value = "" }, enabled = !busy && code.value.isNotBlank()) { Text("Confirm") }
            }
            // The outcome text stays until the next step replaces it.
            message?.let { Text(it, color = AppColors.textMuted, style = MaterialTheme.typography.bodySmall) }
        }
    }
}
