/*
 * Draws the input form for one of three threshold rules, chosen by kind: 0 fee, 1 balance,
 * otherwise depth. Each branch binds value, direction and cooldown fields to the shared
 * MutableStates. It enables submit only when the value parses as that kind's number type, and it
 * gives the button a ThresholdSubmitAction of the same kind, which reads the states again at click
 * time.
 */
package app.alerts.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.alerts.rememberInputFilter
import app.alerts2.Direction
import app.ui.fields.DirectionField
import app.ui.fields.ValueTextField
import components.FormComponents
import space.cairn.domain.alerts.AlertRule

/** Per-rule-kind threshold form (FEE_THRESHOLD / LN_BALANCE / MEMPOOL_DEPTH). */
class ThresholdFormContent(
    private val onSubmit: (AlertRule) -> Unit,
    private val feeState: MutableState<String>,
    private val directionState: MutableState<Direction>,
    private val cooldownState: MutableState<String>,
    private val kind: Int,
) {
    /**
     * Reading the state values here makes the form recompose on each edit, so validity is
     * recomputed on every keystroke.
     */
    @Composable
    fun Content(
        scope: ColumnScope,
    ) {
            when (kind) {
                0 -> {
                    // Each field passes its own distinct number to rememberInputFilter, and no two
                    // fields in this class share one.
                    FormComponents.labeledField("Fee (sat/vB)") { ValueTextField(feeState.value, rememberInputFilter(feeState, 5)) }
                    FormComponents.labeledField("Direction") { DirectionField(directionState.value, rememberInputFilter(directionState, 6)) }
                    FormComponents.labeledField("Cooldown (hours)") { ValueTextField(cooldownState.value, rememberInputFilter(cooldownState, 7)) }
                    // Fee must parse as Int: "12" enables submit, while "12.5" or "" leaves it
                    // disabled.
                    val valid = feeState.value.toIntOrNull() != null
                    // Keyed on onSubmit only, so one action is reused across recompositions and a
                    // new one is built only when onSubmit changes. The states are not keys because
                    // the action reads their values at click time.
                    val submit = remember(onSubmit) { ThresholdSubmitAction(onSubmit, feeState, directionState, cooldownState, 0) }
                    FormComponents.submitButton(valid, submit)
                }

                1 -> {
                    FormComponents.labeledField("Balance (sat)") { ValueTextField(feeState.value, rememberInputFilter(feeState, 9)) }
                    FormComponents.labeledField("Direction") { DirectionField(directionState.value, rememberInputFilter(directionState, 10)) }
                    FormComponents.labeledField("Cooldown (hours)") { ValueTextField(cooldownState.value, rememberInputFilter(cooldownState, 11)) }
                    // Balance needs a Long, so "5000000000" is valid here although it would fail
                    // the Int check used for fees.
                    val valid = feeState.value.toLongOrNull() != null
                    val submit = remember(onSubmit) { ThresholdSubmitAction(onSubmit, feeState, directionState, cooldownState, 1) }
                    FormComponents.submitButton(valid, submit)
                }

                else -> {
                    FormComponents.labeledField("Depth (vMB)") { ValueTextField(feeState.value, rememberInputFilter(feeState, 12)) }
                    FormComponents.labeledField("Direction") { DirectionField(directionState.value, rememberInputFilter(directionState, 13)) }
                    FormComponents.labeledField("Cooldown (hours)") { ValueTextField(cooldownState.value, rememberInputFilter(cooldownState, 14)) }
                    // Depth accepts decimals such as "1.5", which the Int and Long checks above
                    // reject.
                    val valid = feeState.value.toDoubleOrNull() != null
                    // Kind 2 lands in the else branch of ThresholdSubmitAction, which treats every
                    // kind other than 0 and 1 as depth.
                    val submit = remember(onSubmit) { ThresholdSubmitAction(onSubmit, feeState, directionState, cooldownState, 2) }
                    FormComponents.submitButton(valid, submit)
                }
            }
    }
}
