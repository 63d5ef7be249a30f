/*
 * Turns the amount typed into a form into a UTXO-received alert rule and hands it to the submit
 * callback. The text is read as a whole number of sats. The selected stack id, or null for any
 * stack, goes both into the rule's label and onto the rule itself.
 */
package app.alerts.ui

import androidx.compose.runtime.State

import components.FormComponents

import java.util.UUID

import space.cairn.domain.alerts.AlertRule

/**
 * The fields are untyped, and each kind casts them differently. A mismatched argument fails only
 * when invoked. Kind 0 builds a UTXO-received rule; the other kinds wait in
 * AlertActionLambdaOtherKinds.kt.
 */
class AlertActionLambda(
    val target: Any?,
    val state: Any?,
    val payload: Any?,
    val onDone: Any?,
    val kind: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val onSubmit = target as (Any?) -> Any?
                val amountState = state as State<*>
                val selectedStackId = payload as State<*>
                val stacks = onDone as State<*>
                val amountText = amountState.value as String
                val toLongOrNull = amountText.toLongOrNull()
                // Decimal, empty or non-numeric text such as "1.5" parses to null, so no rule is
                // submitted and the call does nothing.
                if ((toLongOrNull) != null) {
                    val sats: Long = toLongOrNull
                    // With no stack selected and "5000" typed, the label reads "Any stack receives
                    // ≥ 5000 sats".
                    val stack = if ((selectedStackId.value as String?) == null) {
                        "Any stack receives \u2265 $sats sats"
                    } else {
                        FormComponents.stackName(stacks.value as List<*>, selectedStackId.value as String) +
                            " receives \u2265 $sats sats"
                    }
                    val randomUUID = UUID.randomUUID().toString()
                    val stackId = selectedStackId.value as String?
                    onSubmit.invoke(AlertRule.UtxoReceived(randomUUID, stack, stackId, sats))
                }
            }
        }
        return Unit
    }
}
