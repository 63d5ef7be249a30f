package app.alerts.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import components.FormComponents
import model.Currency

/**
 * This is the alert rule form. Kind 0 asks for a percentage move, and any other kind asks for a
 * price. Both forms keep the numeric text in moveState.
 */
class RuleFormLambda(
    val onChange: (Any?) -> Any?,
    val currencyState: MutableState<Any?>,
    val moveState: MutableState<Any?>,
    val directionState: MutableState<Any?>,
    val cooldownState: MutableState<Any?>,
    val kind: Int
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?
    ): Any? {
        val scope = p1 as ColumnScope
        val composer = p2 as Composer
        val flags = (p3 as Number).toInt()
        if ((flags and 0x11) == 16 && (composer as ComposerImpl).skipping) {
            composer.skipToGroupEnd()
            return Unit
        }
        when (kind) {
            0 -> {
                FormComponents.labeledField(
                    "Currency",
                    rememberComposableLambda(-114794443, true, ScreenContentLambda(currencyState, 14), composer),
                    composer,
                    0x36,
                )
                FormComponents.labeledField(
                    "Move (%)",
                    rememberComposableLambda(1793631468, true, ScreenContentLambda(moveState, 15), composer),
                    composer,
                    0x36,
                )
                FormComponents.labeledField(
                    "Direction",
                    rememberComposableLambda(1986562669, true, ScreenContentLambda(directionState, 16), composer),
                    composer,
                    0x36,
                )
                FormComponents.labeledField(
                    "Cooldown (hours)",
                    rememberComposableLambda(-2115473426, true, ScreenContentLambda(cooldownState, 17), composer),
                    composer,
                    0x36,
                )
                // Submit is enabled only when the text parses as a Double. An empty field or a
                // comma decimal such as "1,5" keeps it disabled.
                val isValid: Boolean = (moveState.value as String).toDoubleOrNull() != null
                val composed = composer as ComposerImpl
                // The submit action is remembered and rebuilt only when onChange changes identity.
                // The states go in as holders, not as current values.
                composed.startReplaceGroup(398717422)
                val changed: Boolean = composed.changed(onChange)
                val content: Any? = composed.rememberedValue()
                var submit = content
                if (changed || (content == Composer.Empty)) {
                    // Currency and direction are passed in the opposite order to the price form's
                    // call, which passes kind 1.
                    submit = AlertSectionLambdaSubmit(onChange, moveState, directionState, currencyState, cooldownState, 0)
                    composed.updateRememberedValue(submit)
                }
                val onSubmit = submit as () -> Any?
                composed.end(false)
                FormComponents.submitButton(
                    isValid,
                    onSubmit,
                    composed,
                    0,
                )
            }
            else -> {
                FormComponents.labeledField(
                    "Currency",
                    rememberComposableLambda(792386785, true, ScreenContentLambda(currencyState, 18), composer),
                    composer,
                    0x36,
                )
                // Unlike the other fields, this label is built from state, so its flags are 0x30
                // rather than 0x36. currencyState must hold a Currency, or this cast throws.
                FormComponents.labeledField(
                    "Price (${(currencyState.value as Currency).code})",
                    rememberComposableLambda(390853258, true, ScreenContentLambda(moveState, 19), composer),
                    composer,
                    0x30,
                )
                FormComponents.labeledField(
                    "Direction",
                    rememberComposableLambda(85218729, true, ScreenContentLambda(directionState, 20), composer),
                    composer,
                    0x36,
                )
                FormComponents.labeledField(
                    "Cooldown (hours)",
                    rememberComposableLambda(-220415800, true, ScreenContentLambda(cooldownState, 21), composer),
                    composer,
                    0x36,
                )
                // The price field uses the same Double check as the move field.
                val isValid2: Boolean = (moveState.value as String).toDoubleOrNull() != null
                val composed2 = composer as ComposerImpl
                composed2.startReplaceGroup(-416059367)
                val changed2: Boolean = composed2.changed(onChange)
                val content2: Any? = composed2.rememberedValue()
                var submit2 = content2
                if (changed2 || (content2 == Composer.Empty)) {
                    submit2 = AlertSectionLambdaSubmit(onChange, moveState, currencyState, directionState, cooldownState, 1)
                    composed2.updateRememberedValue(submit2)
                }
                val onSubmit2 = submit2 as () -> Any?
                composed2.end(false)
                FormComponents.submitButton(
                    isValid2,
                    onSubmit2,
                    composed2,
                    0,
                )
            }
        }
        return Unit
    }
}
