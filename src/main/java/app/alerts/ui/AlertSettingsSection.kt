package app.alerts.ui

import androidx.compose.foundation.layout.LayoutWeightElement
import h0.a2_2
import h0.n3
import h0.r5_2
import h0.u3_2
import h0.w5_2
import h0.x5_2
import java.util.Locale
import k0.k2_2

/**
 * Composable content shared by one class; [kind] selects which: 0 is the alert form,
 * 1 an endpoint card with its connection test, any other value the widget price column.
 */
class AlertSettingsSection(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val sixth: Any?,
    val kind: Int,
) : (Any?, Any?, Any?) -> Any? {

    /**
     * Each branch casts the six slots to its own types, so a slot holding the wrong type for the
     * given kind throws ClassCastException.
     */
    override fun invoke(receiver: Any?, composerArg: Any?, flags: Any?): Any {
        val empty = k0.l_2.a
        when (this.kind) {
            0 -> {
                receiver as t.t_2
                val composer = composerArg as k0.m_2
                val changed = (flags as Number).toInt()
                val thresholdState = fourth as k0.a1_2
                val selectionState = third as k0.a1_2
                val optionsState = first as k2_2
                // Skips the body only when flags masked with 0x11 equal 16 and the y() check is
                // true.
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
                // Built only when the cached value is `empty`, then reused. It captures
                // selectionState alone, so nothing else forces a rebuild.
                var selectCallback = composerImpl.H()
                if (selectCallback === empty) {
                    selectCallback = state.StateSetter(selectionState, 2)
                    composerImpl.d0(selectCallback)
                }
                val onSelect = selectCallback as Function1<*, *>?
                composerImpl.q(false)
                forms.FormControls.Dropdown(options, selection, onSelect, composerImpl, 384)
                // Only the threshold can disable saving. Direction and cooldown may hold any text.
                var canSave = true
                forms.FormControls.LabeledField("Change threshold (%)", s0.b_2.c(1862439, FieldInput(thresholdState, 1), composerImpl), composerImpl, 54)
                forms.FormControls.LabeledField("Direction", s0.b_2.c(1512930398, FieldInput(fifth as k0.a1_2, 2), composerImpl), composerImpl, 54)
                forms.FormControls.LabeledField("Cooldown (hours)", s0.b_2.c(810334559, FieldInput(sixth as k0.a1_2, 3), composerImpl), composerImpl, 54)
                // Saving is only possible while the threshold parses as a number
                if (i7.r_2.j0(thresholdState.getValue() as String) == null) {
                    canSave = false
                }
                composerImpl.T(2085932031)
                // Uses `or`, not `||`, so both g calls run on every pass. A short-circuit would
                // skip the second call whenever the first returned true.
                val capturesChanged = composerImpl.g(optionsState) or composerImpl.g(second as Function1<*, *>?)
                val onSave = second as Function1<*, *>?
                var saveCallback = composerImpl.H()
                // Only optionsState and second are compared. A change to the other captured states
                // does not rebuild the action.
                if (capturesChanged || saveCallback === empty) {
                    // The argument order differs from the slot order: onSave, then threshold
                    // (fourth), direction (fifth), selection (third), options (first), cooldown
                    // (sixth). It must match SaveAlertAction's parameters.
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
                // canSave is false only when the threshold check above returned null, and it is
                // recomputed on every pass.
                forms.FormControls.SaveButton(canSave, onSaveClick, composerImpl, 0)
                return Unit
            }
            1 -> {
                receiver as t.t_2
                val composer = composerArg as k0.m_2
                val changed = (flags as Number).toInt()
                if ((changed and 0x11) == 16) {
                    val composerImpl = composer as k0.r_2
                    if (composerImpl.y()) {
                        composerImpl.M()
                        return Unit
                    }
                }
                // verticalPadding is reused as the start padding of the result box further down,
                // so changing it moves both.
                val horizontalPadding = 16f
                val verticalPadding = 12f
                val modifier = w0.l_2.a
                val paddedModifier = androidx.compose.foundation.layout.b_2.h(modifier, horizontalPadding, verticalPadding)
                val urlText = first as String?
                val onUrlChange = second as Function1<*, *>?
                val testResult = third as app.settings.ProbeResult?
                val onTrust = fourth as Function3<*, *, *, *>?
                val endpoint = fifth as probe.ServiceEndpoint
                val onTest = sixth as Function0<*>?
                // Card column
                val columnArrangement = t.j_2.c
                val startAlignment = w0.b_2.m
                val columnPolicy = t.q_2.a(columnArrangement, startAlignment, composer, 0)
                val composerImpl = composer as k0.r_2
                val columnHash = composerImpl.P
                val columnLocals = composerImpl.n()
                val columnModifier = w0.a.c(composer, paddedModifier)
                val nodeConstructor = v1.i_2.b
                composerImpl.X()
                if (composerImpl.O) composerImpl.m(nodeConstructor) else composerImpl.g0()
                val setMeasurePolicy = v1.i_2.e
                k0.d_2.U(columnPolicy, composer, setMeasurePolicy)
                val setLocals = v1.i_2.d
                k0.d_2.U(columnLocals, composer, setLocals)
                val setHash = v1.i_2.f
                if (composerImpl.O || composerImpl.H() != columnHash) {
                    k0.n_2.u(columnHash, composerImpl, columnHash, setHash)
                }
                val setModifier = v1.i_2.c
                k0.d_2.U(columnModifier, composer, setModifier)
                // Header row
                val centerVertically = w0.b_2.k
                val rowArrangement = t.j_2.a
                val headerPolicy = t.n0_2.a(rowArrangement, centerVertically, composer, 48)
                val headerHash = composerImpl.P
                val headerLocals = composerImpl.n()
                val headerModifier = w0.a.c(composer, modifier)
                composerImpl.X()
                if (composerImpl.O) composerImpl.m(nodeConstructor) else composerImpl.g0()
                k0.d_2.U(headerPolicy, composer, setMeasurePolicy)
                k0.d_2.U(headerLocals, composer, setLocals)
                if (composerImpl.O || composerImpl.H() != headerHash) {
                    k0.n_2.u(headerHash, composerImpl, headerHash, setHash)
                }
                k0.d_2.U(headerModifier, composer, setModifier)
                if (!(1.0f > 0.0)) {
                    throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
                }
                // Label and default value, stacked
                val weightElement = LayoutWeightElement(1.0f, true)
                val labelPolicy = t.q_2.a(columnArrangement, startAlignment, composer, 0)
                val labelHash = composerImpl.P
                val labelLocals = composerImpl.n()
                val labelModifier = w0.a.c(composer, weightElement)
                composerImpl.X()
                if (composerImpl.O) composerImpl.m(nodeConstructor) else composerImpl.g0()
                k0.d_2.U(labelPolicy, composer, setMeasurePolicy)
                k0.d_2.U(labelLocals, composer, setLocals)
                if (composerImpl.O || composerImpl.H() != labelHash) {
                    k0.n_2.u(labelHash, composerImpl, labelHash, setHash)
                }
                k0.d_2.U(labelModifier, composer, setModifier)
                val label = endpoint.label
                val localTypography = x5_2.a
                val titleStyle = (composerImpl.l(localTypography) as w5_2).h
                r5_2.b(label, null, (composerImpl.l(h0.u0_2.a) as h0.s0_2).q, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, titleStyle,
                    composer, 0, 0, 65530)
                // The default value is shown in the code font under the label. For example, a
                // defaultValue of 8080 reads "default: 8080".
                val defaultText = "default: ".plus(endpoint.defaultValue)
                val typography = theme.Fonts.typography
                val smallStyle = typography.l
                val codeFont = theme.Fonts.codeFont
                val defaultStyle = e2.i0_2.a(smallStyle, 0L, 0L, null, codeFont, 0L, 0L, null, 16777183)
                r5_2.b(defaultText, null, theme.Colors.muted, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, defaultStyle, composer, 0, 0, 65530)
                composerImpl.q(true)
                composerImpl.q(true)
                t.c_2.a(composer, androidx.compose.foundation.layout.c_2.b(modifier, 10f))
                // URL input
                val fillWidth = androidx.compose.foundation.layout.c_2.a
                val inputStyle = e2.i0_2.a(typography.k, 0L, 0L, null, codeFont, 0L, 0L, null, 16777183)
                val accent = theme.Colors.accent
                val fieldColors = n3.c(accent, accent, theme.Colors.outline, 0L, 0L, composer, 2147477247)
                u3_2.a(urlText, onUrlChange, fillWidth, false, inputStyle, null, endpoints.EndpointComposables.urlHint, null, null, null, true, 0, 0, null, fieldColors, composer,
                    12583296, 12582912, 4063064)
                t.c_2.a(composer, androidx.compose.foundation.layout.c_2.b(modifier, 8f))
                // Test button and its result
                val actionsPolicy = t.n0_2.a(rowArrangement, centerVertically, composer, 48)
                val actionsHash = composerImpl.P
                val actionsLocals = composerImpl.n()
                val actionsModifier = w0.a.c(composer, modifier)
                composerImpl.X()
                if (composerImpl.O) composerImpl.m(nodeConstructor) else composerImpl.g0()
                k0.d_2.U(actionsPolicy, composer, setMeasurePolicy)
                k0.d_2.U(actionsLocals, composer, setLocals)
                if (composerImpl.O || composerImpl.H() != actionsHash) {
                    k0.n_2.u(actionsHash, composerImpl, actionsHash, setHash)
                }
                k0.d_2.U(actionsModifier, composer, setModifier)
                a2_2.f(onTest, null, false, null, null, null, null, endpoints.EndpointComposables.testButtonContent, composer, 805306368, 510)
                if (!(1.0f > 0.0)) {
                    throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
                }
                // This weighted element, with fill false, takes the leftover row width, pushing
                // the result box away from the test button.
                t.c_2.a(composer, fillWidth.e(LayoutWeightElement(1.0f, false)))
                val resultModifier = androidx.compose.foundation.layout.b_2.j(modifier, verticalPadding, 0.0f, 0.0f, 0.0f, 14)
                val boxPolicy = t.n_2.e(w0.b_2.a, false)
                val boxHash = composerImpl.P
                val boxLocals = composerImpl.n()
                val boxModifier = w0.a.c(composer, resultModifier)
                composerImpl.X()
                if (composerImpl.O) composerImpl.m(nodeConstructor) else composerImpl.g0()
                k0.d_2.U(boxPolicy, composer, setMeasurePolicy)
                k0.d_2.U(boxLocals, composer, setLocals)
                if (composerImpl.O || composerImpl.H() != boxHash) {
                    k0.n_2.u(boxHash, composerImpl, boxHash, setHash)
                }
                k0.d_2.U(boxModifier, composer, setModifier)
                // An HttpSuccess shows a code such as "✓ HTTP 200", and a ProbeFailure shows "✗ "
                // followed by its message. Any other result, including null, leaves the box empty.
                if (testResult is probe.HttpSuccess) {
                    composerImpl.T(1550232417)
                    val resultText = "✓ HTTP ".plus(testResult.httpCode)
                    val resultStyle = (composerImpl.l(localTypography) as w5_2).l
                    r5_2.b(resultText, null, theme.Colors.success, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, resultStyle, composer, 0, 0, 65530)
                    composerImpl.q(false)
                } else if (testResult is probe.ProbeFailure) {
                    composerImpl.T(1550512006)
                    val resultText = "✗ ".plus(testResult.message)
                    val resultStyle = (composerImpl.l(localTypography) as w5_2).l
                    r5_2.b(resultText, null, theme.Colors.failure, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, resultStyle, composer, 0, 0, 65530)
                    composerImpl.q(false)
                } else {
                    composerImpl.T(1550748536)
                    composerImpl.q(false)
                }
                composerImpl.q(true)
                composerImpl.q(true)
                // Certificate prompts: unknown issuer, or a certificate that changed since it was trusted
                if (testResult is probe.UntrustedCertificate) {
                    composerImpl.T(-1804385446)
                    val fingerprint = testResult.fingerprintSha256
                    composerImpl.T(-1804371391)
                    // Uses `or` so both checks run. The action is rebuilt whenever onTrust or the
                    // result changes, so a click never acts on an earlier result.
                    val capturesChanged = composerImpl.g(onTrust) or composerImpl.g(testResult)
                    var trustCallback = composerImpl.H()
                    if (capturesChanged || trustCallback === empty) {
                        // The third argument is 0 here and 1 in the changed-certificate branch; it
                        // is the only difference between the two actions.
                        trustCallback = endpoints.TrustCertificateAction(onTrust, testResult, 0)
                        composerImpl.d0(trustCallback)
                    }
                    val onTrustClick = trustCallback as Function0<*>?
                    composerImpl.q(false)
                    endpoints.CertificateTrust.TrustPrompt("This server's certificate isn't signed by an authority Cairn recognises — normal for a self-hosted node. Check the fingerprint against your node before trusting it:",
                        fingerprint, "Trust this server", false, onTrustClick, composer, 3462)
                    composerImpl.q(false)
                } else if (testResult is probe.ChangedCertificate) {
                    composerImpl.T(-1804364461)
                    val fingerprint = testResult.fingerprintSha256
                    composerImpl.T(-1804347647)
                    val capturesChanged = composerImpl.g(onTrust) or composerImpl.g(testResult)
                    var trustCallback = composerImpl.H()
                    if (capturesChanged || trustCallback === empty) {
                        // Unlike the unknown-issuer prompt, this one passes true as its fourth
                        // argument along with its own warning text.
                        trustCallback = endpoints.TrustCertificateAction(onTrust, testResult, 1)
                        composerImpl.d0(trustCallback)
                    }
                    val onTrustClick = trustCallback as Function0<*>?
                    composerImpl.q(false)
                    endpoints.CertificateTrust.TrustPrompt("This server's certificate has CHANGED since you trusted it. If you reinstalled or re-certified your node, check the new fingerprint against it. If you didn't, someone may be between you and your node — don't trust it.",
                        fingerprint, "Trust the new certificate", true, onTrustClick, composer, 3462)
                    composerImpl.q(false)
                } else {
                    composerImpl.T(-100044138)
                    composerImpl.q(false)
                }
                composerImpl.q(true)
                return Unit
            }
            else -> {
                val columnScope = receiver as x3.h_2
                val composer = composerArg as k0.m_2
                (flags as Number).toInt()
                val price = first as Double?
                val priceText: String = if (price != null) {
                    // toLong truncates rather than rounds, and English grouping inserts commas, so
                    // 64231.9 shows as "64,231". A null price shows "—", and NaN converts to 0,
                    // which shows "0".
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
                // A null currency also differs from USD, so the extra row appears unless the
                // currency is exactly USD.
                if ((third as market.Currency?) != market.Currency.USD) {
                    space.cairn.data.sources.onchain.InfoRow.Row(t0.a.s(glanceModifier), 0,
                        s0.b_2.c(1146502108, quotes.ValueRowContent(2, fifth as Double?), composerImpl), composerImpl, 3072, 6)
                    t0.c_2.h(t0.a.u(glanceModifier, spacing), composerImpl, 0)
                }
                composerImpl.q(false)
                // The value encodes a time as HHMM; non-positive values show nothing
                val timeValue = fourth as Double?
                if (timeValue != null) {
                    // toLong drops any fraction before splitting. For example, 930.0 gives "9:30"
                    // and 1545.0 gives "15:45". Zero, negatives and NaN (which converts to 0)
                    // leave timeText null.
                    val hhmm = timeValue.toLong()
                    var positive: Long? = hhmm
                    if (hhmm <= 0L) {
                        positive = null
                    }
                    if (positive != null) {
                        timeText = String.format(Locale.ENGLISH, "%d:%02d", positive / 100, positive % 100)
                    }
                }
                // The time row is omitted entirely rather than shown blank when the value is null,
                // zero or negative.
                if (timeText != null) {
                    val style = sixth as display.WidgetStyle?
                    space.cairn.data.sources.onchain.InfoRow.Row(t0.a.s(glanceModifier), 0,
                        s0.b_2.c(223364027, timing.TimeRowContent(18, timeText, style), composerImpl), composerImpl, 3072, 6)
                }
                return Unit
            }
        }
    }
}
