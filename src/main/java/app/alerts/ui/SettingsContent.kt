package app.alerts.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.alerts.ScreenLambda
import components.FormComponents
import space.cairn.domain.stack.StackDefinition

/**
 * Body of the UTXO rule form; saving needs a whole-number sats amount. The other contents of this
 * file (the endpoint list, the passcode settings, the stack screen's bar actions) wait in
 * SettingsContentOther.kt.
 */
@Composable
fun ColumnScope.UtxoRuleFormContent(
    wallets: State<List<StackDefinition>>,
    onSave: (Long) -> Unit,
    selectedWallet: MutableState<String?>,
    minSats: MutableState<String>
) {
    ScreenLambda(wallets.value, selectedWallet.value, { it: Any? -> selectedWallet.value = it as String? }, 1).Content()
    FormComponents.labeledField("Minimum sats per UTXO") {
        OutlinedTextField(
            value = minSats.value,
            onValueChange = { minSats.value = it },
            singleLine = true
        )
    }
    // Saving needs text that parses as a Long. "1.5", blank text or anything above Long.MAX_VALUE
    // gives null and blocks saving. "-5" parses and is accepted. No stack picked ("Any stack") is a
    // rule for every stack.
    val canSave = minSats.value.toLongOrNull() != null
    // toLong() throws on text that does not parse, so this relies on the same check made for
    // canSave.
    FormComponents.submitButton(canSave, onClick = { onSave(minSats.value.toLong()) })
}
