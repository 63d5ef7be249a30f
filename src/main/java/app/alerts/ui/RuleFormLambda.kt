/*
 * Lays out the editing form for a price alert rule inside a column, in one of two layouts chosen
 * by kind. Kind 0 asks for a percentage move and uses chips for direction. Any other kind asks for
 * a price in the chosen currency and uses a direction field. Each field's state goes to
 * rememberInputFilter together with its own number. The submit button is enabled only while the
 * move or price text parses as a double. It runs an AlertSubmitAction, which is remembered against
 * onChange and built from the same state holders.
 */
package app.alerts.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import app.alerts.rememberInputFilter
import app.alerts2.Direction
import app.metrics.FiatCurrency
import app.ui.fields.ChoiceChip
import app.ui.fields.CurrencyField
import app.ui.fields.DirectionField
import app.ui.fields.ValueTextField
import components.FormComponents

class RuleFormLambda(
    val onChange: (Any?) -> Any?,
    val currencyState: MutableState<Any?>,
    val moveState: MutableState<Any?>,
    val directionState: MutableState<Any?>,
    val cooldownState: MutableState<Any?>,
    val kind: Int
) {
    @Suppress("UNCHECKED_CAST")
    @Composable
    fun Content(
        p1: ColumnScope,
    ) {
        when (kind) {
            0 -> {
                FormComponents.labeledField(
                    "Currency",
                ) { CurrencyField(currencyState.value as FiatCurrency?, rememberInputFilter(currencyState, 15)) }
                FormComponents.labeledField(
                    "Move (%)",
                ) { ValueTextField(moveState.value as String?, rememberInputFilter(moveState, 16)) }
                FormComponents.labeledField(
                    "Direction",
                ) {
                    // Up, Down, or Both, which writes null.
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Only one chip shows as selected at a time, because each compares against
                        // the single value in directionState.
                        ChoiceChip("Up", directionState.value == Direction.UP) { directionState.value = Direction.UP }
                        ChoiceChip("Down", directionState.value == Direction.DOWN) { directionState.value = Direction.DOWN }
                        ChoiceChip("Both", directionState.value == null) { directionState.value = null }
                    }
                }
                FormComponents.labeledField(
                    "Cooldown (hours)",
                ) { ValueTextField(cooldownState.value as String?, rememberInputFilter(cooldownState, 17)) }
                // Text such as "5" or "-2.5" enables the button, while "" or "5%" disables it. The
                // cast to String throws if moveState holds null.
                val isValid: Boolean = (moveState.value as String).toDoubleOrNull() != null
                // Keyed on onChange, one action object survives recompositions; a different
                // onChange builds a new one.
                val submit = remember(onChange) {
                    // Here directionState comes before currencyState and the final argument is 0.
                    // The other branch swaps those two states and passes 1.
                    AlertSubmitAction(onChange as (Any?) -> Unit, moveState as MutableState<String>, directionState, currencyState, cooldownState as MutableState<String>, 0)
                }
                val onSubmit = submit as () -> Any?
                FormComponents.submitButton(
                    isValid,
                    onSubmit,
                )
            }
            else -> {
                FormComponents.labeledField(
                    "Currency",
                ) { CurrencyField(currencyState.value as FiatCurrency?, rememberInputFilter(currencyState, 18)) }
                // Unlike the other fields, this label is built from state. currencyState must hold
                // a FiatCurrency, or this cast throws.
                FormComponents.labeledField(
                    "Price (${(currencyState.value as FiatCurrency).code})",
                ) { ValueTextField(moveState.value as String?, rememberInputFilter(moveState, 19)) }
                // This layout uses a DirectionField where kind 0 uses chips, so it offers no
                // separate "Both" chip.
                FormComponents.labeledField(
                    "Direction",
                ) { DirectionField(directionState.value as Direction?, rememberInputFilter(directionState, 20)) }
                FormComponents.labeledField(
                    "Cooldown (hours)",
                ) { ValueTextField(cooldownState.value as String?, rememberInputFilter(cooldownState, 21)) }
                // Uses the same rule as kind 0, but the text being checked is the price.
                val isValid2: Boolean = (moveState.value as String).toDoubleOrNull() != null
                val submit2 = remember(onChange) {
                    AlertSubmitAction(onChange as (Any?) -> Unit, moveState as MutableState<String>, currencyState, directionState, cooldownState as MutableState<String>, 1)
                }
                val onSubmit2 = submit2 as () -> Any?
                FormComponents.submitButton(
                    isValid2,
                    onSubmit2,
                )
            }
        }
    }
}
