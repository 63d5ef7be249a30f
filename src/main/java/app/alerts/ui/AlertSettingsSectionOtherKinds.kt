/*
 * Draws one of two Compose bodies of AlertSettingsSection, chosen by kind, and reads its six
 * slots, first to sixth, as different values for each kind. Kind 0 is a rule form. It has a
 * dropdown of options whose choice is written into the selection state, three labelled inputs for
 * threshold, direction and cooldown, and a save button enabled only while the threshold check
 * passes. Any other kind draws a widget price column. That column has a grouped price headline,
 * the quote's change, an extra row when the currency is not USD, and an optional time row.
 */
package app.alerts.ui

// The kinds of AlertSettingsSection that belong to other screens: 0 the alert form, any kind
// above 1 the widget price column. They wait here as they were recovered, out of the build, until
// those screens mend them into AlertSettingsSection.Content (README). Kind 1 (the endpoint card of
// the "Bitcoin node" page) is in AlertSettingsSection.

import androidx.compose.foundation.layout.LayoutWeightElement
import h0.a2_2
import h0.n3
import h0.r5_2
import h0.u3_2
import h0.w5_2
import h0.x5_2
import java.util.Locale
import k0.k2_2

internal fun AlertSettingsSection.otherKinds(receiver: Any?, composerArg: Any?, flags: Any?): Any {
        val empty = k0.l_2.a
        when (this.kind) {
            0 -> {
                receiver as t.t_2
                val composer = composerArg as k0.m_2
                val changed = (flags as Number).toInt()
                val thresholdState = fourth as k0.a1_2
                val selectionState = third as k0.a1_2
                val optionsState = first as k2_2
                // When the masked change flags equal 16 and y() returns true, the form is not
                // drawn and the call returns early.
                if ((changed and 0x11) == 16) {
                    val composerImpl = composer as k0.r_2
                    if (composerImpl.y()) {
                        composerImpl.M()
                        return Unit
                    }
                }
                val options = optionsState.getValue() as List<*>?
                val selection = selectionState.getValue() as String?
                val composerImpl = composer as k0.r_2
                composerImpl.T(2085905434)
                var selectCallback = composerImpl.H()
                // The StateSetter is created once and stored. Later calls read back the same
                // instance, so the dropdown's onSelect keeps its identity.
                if (selectCallback === empty) {
                    selectCallback = state.StateSetter(selectionState, 2)
                    composerImpl.d0(selectCallback)
                }
                val onSelect = selectCallback as Function1<*, *>?
                composerImpl.q(false)
                forms.FormControls.Dropdown(options, selection, onSelect, composerImpl, 384)
                var canSave = true
                // The slots map as follows: fourth is the threshold, fifth the direction and sixth
                // the cooldown. Each FieldInput binds one state with its own field kind, 1 to 3.
                forms.FormControls.LabeledField("Change threshold (%)", s0.b_2.c(1862439, FieldInput(thresholdState, 1), composerImpl), composerImpl, 54)
                forms.FormControls.LabeledField("Direction", s0.b_2.c(1512930398, FieldInput(fifth as k0.a1_2, 2), composerImpl), composerImpl, 54)
                forms.FormControls.LabeledField("Cooldown (hours)", s0.b_2.c(810334559, FieldInput(sixth as k0.a1_2, 3), composerImpl), composerImpl, 54)
                // Saving is only possible while the threshold parses as a number
                if (i7.r_2.j0(thresholdState.getValue() as String) == null) {
                    canSave = false
                }
                composerImpl.T(2085932031)
                val capturesChanged = composerImpl.g(optionsState) or composerImpl.g(second as Function1<*, *>?)
                val onSave = second as Function1<*, *>?
                var saveCallback = composerImpl.H()
                // A new SaveAlertAction is built when either g() check returns true or nothing was
                // stored yet; otherwise the earlier one is reused. Its arguments take the states
                // in a different order from the slots: fourth, fifth, third, first, sixth.
                if (capturesChanged || saveCallback === empty) {
                    val saveAction = SaveAlertAction(
                        onSave,
                        fourth as k0.a1_2?,
                        fifth as k0.a1_2?,
                        third as k0.a1_2?,
                        first as k2_2?,
                        sixth as k0.a1_2?,
                    )
                    composerImpl.d0(saveAction)
                    saveCallback = saveAction
                }
                val onSaveClick = saveCallback as Function0<*>?
                composerImpl.q(false)
                // canSave starts true and only the j0 check clears it, so the direction and
                // cooldown fields never disable the button.
                forms.FormControls.SaveButton(canSave, onSaveClick, composerImpl, 0)
                return Unit
            }
            else -> {
                val columnScope = receiver as x3.h_2
                val composer = composerArg as k0.m_2
                (flags as Number).toInt()
                val price = first as Double?
                val priceText: String = if (price != null) {
                    // toLong truncates the price and %,d groups thousands in English style, so
                    // 64231.7 shows as "64,231". A null price shows a dash instead.
                    String.format(Locale.ENGLISH, "%,d", price.toLong())
                } else {
                    "—"
                }
                widget.WidgetText.Headline(priceText, 30, null, 1, 0, null, composer, 3120, 52)
                val spacing = 6f
                val glanceModifier = u3.v_2.a
                t0.c_2.h(t0.a.u(glanceModifier, spacing), composer, 0)
                val quote = second as market.Quote?
                var timeText: String? = null
                t0.a.h(quote?.change, composer, 0)
                t0.c_2.h((columnScope as x3.i_2).a(glanceModifier), composer, 0)
                val composerImpl = composer as k0.r_2
                composerImpl.T(519493814)
                // A null currency also differs from USD, so it too gets the extra row built from
                // the fifth slot.
                if ((third as market.Currency?) != market.Currency.USD) {
                    space.cairn.data.sources.onchain.InfoRow.Row(t0.a.s(glanceModifier), 0,
                        s0.b_2.c(1146502108, quotes.ValueRowContent(2, fifth as Double?), composerImpl), composerImpl, 3072, 6)
                    t0.c_2.h(t0.a.u(glanceModifier, spacing), composerImpl, 0)
                }
                composerImpl.q(false)
                // The value encodes a time as HHMM; non-positive values show nothing
                val timeValue = fourth as Double?
                if (timeValue != null) {
                    // The value is cut to a Long first. For example, 930.0 gives "9:30" and 1405.0
                    // gives "14:05". A value of 0 or below leaves timeText null, so no row is
                    // drawn.
                    val hhmm = timeValue.toLong()
                    var positive: Long? = hhmm
                    if (hhmm <= 0L) {
                        positive = null
                    }
                    if (positive != null) {
                        timeText = String.format(Locale.ENGLISH, "%d:%02d", positive / 100, positive % 100)
                    }
                }
                if (timeText != null) {
                    val style = sixth as display.WidgetStyle?
                    space.cairn.data.sources.onchain.InfoRow.Row(t0.a.s(glanceModifier), 0,
                        s0.b_2.c(223364027, timing.TimeRowContent(18, timeText, style), composerImpl), composerImpl, 3072, 6)
                }
                return Unit
            }
        }
}
