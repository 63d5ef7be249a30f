package app.ui.fields

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.alerts2.Direction
import app.alerts.ui.AlertSectionLambda
import app.metrics.FiatCurrency
import model.Choice

/** One choice of a small set, drawn as a chip that shows whether it is the one chosen. */
@Composable
fun ChoiceChip(label: String, selected: Boolean, onClick: () -> Unit) {
    FilterChip(selected = selected, onClick = onClick, label = { Text(label) })
}

/** A one-line number field of an alert form; [onChange] gets each edit (the form's filter). */
@Composable
fun ValueTextField(value: String?, onChange: (String) -> Unit) {
    OutlinedTextField(
        value.orEmpty(), onChange, Modifier.fillMaxWidth(), singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
    )
}

/** Up or down. */
@Composable
fun DirectionField(value: Direction?, onChange: (Direction?) -> Unit) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        ChoiceChip("Up", value == Direction.UP) { onChange(Direction.UP) }
        ChoiceChip("Down", value == Direction.DOWN) { onChange(Direction.DOWN) }
    }
}

/** The currency a price alert is in: one choice per display currency. */
@Suppress("UNCHECKED_CAST")
@Composable
fun CurrencyField(value: FiatCurrency?, onChange: (FiatCurrency) -> Unit) {
    val onPick = AlertSectionLambda(onChange as (Any?) -> Any?, 1)
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        for (choice in FiatCurrency.entries.map { Choice(it.code, it) }) {
            ChoiceChip(choice.label, value == choice.value) { onPick(choice) }
        }
    }
}
