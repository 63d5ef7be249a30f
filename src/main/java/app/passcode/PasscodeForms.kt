/*
 * Two passcode forms share one private field. Each keeps the typed code and a typed flag in
 * remembered state and passes both to the field. Its button hands the code to the caller, then
 * resets the code to empty so the next entry starts blank. The button stays disabled while the
 * code is empty. The unlock form differs only in marking the field as an error when the last try's
 * status was one.
 */
package app.passcode

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import app.flow.InputHandler
import app.flow.Status
import app.ui.fieldColors

/** A passcode field and a button labelled [action] that hands the code on; it keeps at most five digits. */
@Composable
fun PasscodeForm(action: String, onSubmit: (String) -> Unit) {
    // Held as Any? and cast back to String at each read, so these casts rely on the state only
    // ever holding a String.
    val code = remember { mutableStateOf<Any?>("") }
    val typed = remember { mutableStateOf(false) }
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        PasscodeField(code, typed)
        // onSubmit runs before the reset, so the caller receives the code as typed, and the field
        // empties whatever the caller does with it.
        Button(onClick = { onSubmit(code.value as String); code.value = "" }, enabled = (code.value as String).isNotEmpty()) { Text(action) }
    }
}

/** The current passcode, to unlock changing or turning it off; [status] is the last try's outcome. */
@Composable
fun PasscodeUnlockForm(status: Status?, onSubmit: (String) -> Unit) {
    val code = remember { mutableStateOf<Any?>("") }
    val typed = remember { mutableStateOf(false) }
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Only a status whose isError is true marks the field; a null status, before any try,
        // leaves it plain.
        PasscodeField(code, typed, status?.isError == true)
        Button(onClick = { onSubmit(code.value as String); code.value = "" }, enabled = (code.value as String).isNotEmpty()) { Text("Unlock") }
    }
}

@Composable
private fun PasscodeField(code: MutableState<Any?>, typed: MutableState<Boolean>, isError: Boolean = false) {
    // Every change goes through InputHandler with this form's code and typed states rather than
    // being written to code directly, and the NumberPassword keyboard with the password
    // transformation keeps the entry masked.
    OutlinedTextField(
        value = code.value as String,
        onValueChange = InputHandler(code, typed, 2),
        label = { Text("Passcode") },
        singleLine = true,
        isError = isError,
        visualTransformation = PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
        colors = fieldColors(),
    )
}
