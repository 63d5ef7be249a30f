package app.alerts.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.alerts2.Direction
import app.forms.FormField
import app.forms.SubmitButton
import space.cairn.domain.alerts.AlertRule

/** Per-rule-kind threshold form (FEE_THRESHOLD / LN_BALANCE / MEMPOOL_DEPTH). */
class ThresholdFormContent(
    private val onSubmit: (AlertRule) -> Unit,
    private val feeState: MutableState<String>,
    private val directionState: MutableState<Direction>,
    private val cooldownState: MutableState<String>,
    private val kind: Int,
) : (FormScope, Composer, Int) -> Unit {
    /**
     * feeState holds the threshold text for every kind. Kinds 0 and 1 parse it as Int and Long,
     * and any other kind parses it as Double.
     */
    override fun invoke(
        scope: FormScope,
        composer: Composer,
        changed: Int,
    ) {
        // When the changed flags and the composer both allow skipping, the whole group is reused
        // without emitting the fields again.
        if ((changed and 0x11) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            when (kind) {
                0 -> {
                    FormField("Fee (sat/vB)", s0.b_2.c(-75883708, FieldContent(feeState, 4), composer), composer, 54)
                    FormField("Direction", s0.b_2.c(1358333741, FieldContent(directionState, 5), composer), composer, 54)
                    FormField("Cooldown (hours)", s0.b_2.c(-1989466612, FieldContent(cooldownState, 6), composer), composer, 54)
                    // This uses the same parse as ThresholdSubmitAction, so the button is enabled
                    // exactly when a click would submit.
                    val valid = feeState.value.toIntOrNull() != null
                    // The action is rebuilt only when onSubmit changes. It reads the states at
                    // click time, so edits need no rebuild. The kind passed to it must match this
                    // branch. Each branch uses its own group key so the remembered actions stay
                    // separate.
                    composer.startReplaceGroup(2054251738)
                    val submitChanged = composer.changed(onSubmit)
                    var submit = composer.rememberedValue()
                    if (submitChanged || submit === Composer.Empty) {
                        submit = ThresholdSubmitAction(onSubmit, feeState, directionState, cooldownState, 0)
                        composer.updateRememberedValue(submit)
                    }
                    composer.endReplaceGroup()
                    SubmitButton(valid, submit as () -> Unit, composer, 0)
                }

                1 -> {
                    FormField("Balance (sat)", s0.b_2.c(-1337225611, FieldContent(feeState, 8), composer), composer, 54)
                    FormField("Direction", s0.b_2.c(571200300, FieldContent(directionState, 9), composer), composer, 54)
                    FormField("Cooldown (hours)", s0.b_2.c(764131501, FieldContent(cooldownState, 10), composer), composer, 54)
                    // Long admits balances beyond Int range, for example 3000000000.
                    val valid = feeState.value.toLongOrNull() != null
                    composer.startReplaceGroup(1542178653)
                    val submitChanged = composer.changed(onSubmit)
                    var submit = composer.rememberedValue()
                    if (submitChanged || submit === Composer.Empty) {
                        submit = ThresholdSubmitAction(onSubmit, feeState, directionState, cooldownState, 1)
                        composer.updateRememberedValue(submit)
                    }
                    composer.endReplaceGroup()
                    SubmitButton(valid, submit as () -> Unit, composer, 0)
                }

                else -> {
                    FormField("Depth (vMB)", s0.b_2.c(1099703825, FieldContent(feeState, 11), composer), composer, 54)
                    FormField("Direction", s0.b_2.c(-1761046022, FieldContent(directionState, 12), composer), composer, 54)
                    FormField("Cooldown (hours)", s0.b_2.c(-813879079, FieldContent(cooldownState, 13), composer), composer, 54)
                    val valid = feeState.value.toDoubleOrNull() != null
                    composer.startReplaceGroup(-56564766)
                    val submitChanged = composer.changed(onSubmit)
                    var submit = composer.rememberedValue()
                    if (submitChanged || submit === Composer.Empty) {
                        submit = ThresholdSubmitAction(onSubmit, feeState, directionState, cooldownState, 2)
                        composer.updateRememberedValue(submit)
                    }
                    composer.endReplaceGroup()
                    SubmitButton(valid, submit as () -> Unit, composer, 0)
                }
            }
        }
    }
}
