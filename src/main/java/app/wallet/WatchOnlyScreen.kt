package app.wallet

import app.tasks.q1_2
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.LayoutWeightElement
import components.FieldLabels
import d1.l0_2
import h0.a2_2
import h0.n3
import h0.r5_2
import h0.u3_2
import h0.w5_2
import h0.x5_2
import k0.a1_2
import t.n0_2
import app.theme.AppColors
import app.theme.AppType

/**
 * Composable body shared by several screens: index 0 renders the watch-only wallet form,
 * any other index renders a column of details.
 */
class WatchOnlyScreen(
    val cachedAccessLevel: Any?,
    val requiredTokenList: Any?,
    val authenticatedUserSession: Any?,
    val authorizationListener: Any?,
    val dstOffset: String?,
    val doWotListener: Any?,
    val sidListener: Any?,
    val authenticatedId: Any?,
    val sourceRefOffset: Int,
) : (Any?, Any?, Any?) -> Unit {
    /**
     * Dispatches on sourceRefOffset: 0 builds the watch-only form, any other value the details
     * column. The constructor fields are cast to different types in each branch, so a field of the
     * wrong type fails with ClassCastException only when that branch runs.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (sourceRefOffset) {
            0 -> {
                val padding = p1 as t.i0_2
                val modifier = p2 as k0.m_2
                // If bits 6 are clear, the result of g(padding) supplies 4 or 2 before the mask
                // test. For example, changed = 0 becomes 4, and 4 and 0x13 is 0, so there is no
                // skip. changed = 18 keeps 18, and 18 and 0x13 is 18, so the skip check runs.
                val changed = (p3 as Number).toInt()
                // Skip recomposition when the padding is unchanged and the composer allows it.
                if (((if ((changed and 6) == 0) changed or (if ((modifier as k0.r_2).g(padding)) 4 else 2) else changed) and 0x13) == 18) {
                    // The early return comes before any X() or T() call, so no group is left open
                    // when it is taken.
                    val composer = modifier as k0.r_2
                    if (composer.y()) {
                        composer.M()
                        return
                    }
                }
                val scrolled =
                        n6.z_2.J0(
                                androidx.compose.foundation.layout.b_2.f(androidx.compose.foundation.layout.c_2.c, padding),
                                n6.z_2.w0(modifier)
                        )
                // 12f is also the value given to z.e_2.a for the card and the submit button, so
                // changing it affects all three places.
                val mediumSpace = 12f
                val screenModifier = androidx.compose.foundation.layout.b_2.h(scrolled, 16f, mediumSpace)
                // 14f is the gap between the form's children and is passed again when building the
                // card modifier.
                val sectionSpace = 14f
                val sectionSpacing = t.j_2.g(sectionSpace)
                val scope = cachedAccessLevel as q7.c_2
                val vm = requiredTokenList as AddWatchModel
                val onConfirm = authenticatedUserSession as Function0<*>
                val address = authorizationListener as a1_2
                val emailStore = doWotListener as a1_2
                val hideAmount = sidListener as a1_2
                val parse = authenticatedId as a1_2
                val start = w0.b_2.m
                val formColumn = t.q_2.a(sectionSpacing, start, modifier, 6)
                val composer = modifier as k0.r_2
                val formKey = composer.P
                val formLocals = composer.n()
                val formModifier = w0.a.c(modifier, screenModifier)
                val constructor = v1.i_2.b
                // Each layout node follows one sequence: X(), create or reuse, then measure
                // policy, locals, compound key and modifier. Every X() is closed by a later
                // q(true) and every T(key) by q(false). These pairs must stay balanced on every
                // path, including the throw below.
                composer.X()
                if (composer.O) {
                    composer.m(constructor)
                } else {
                    composer.g0()
                }
                val setMeasurePolicy = v1.i_2.e
                k0.d_2.U(formColumn, modifier, setMeasurePolicy)
                val setLocals = v1.i_2.d
                k0.d_2.U(formLocals, modifier, setLocals)
                val setCompoundKey = v1.i_2.f
                // The compound key is written only when inserting or when H() no longer equals the
                // key.
                if (composer.O || composer.H() != formKey) {
                    k0.n_2.u(formKey, composer, formKey, setCompoundKey)
                }
                val setModifier = v1.i_2.c
                k0.d_2.U(formModifier, modifier, setModifier)
                val typographyKey = x5_2.a
                val bodyStyle = (composer.l(typographyKey) as w5_2).k
                val mutedColor = AppColors.textMuted
                r5_2.b(
                        "Watch-only. Paste an xpub / descriptor, a single Bitcoin address, or a Lightning wallet connection (NWC). Vantor never accepts private keys.",
                        null, mutedColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, bodyStyle, modifier, 6, 0, 65530
                )
                val top = t.j_2.c
                val nameColumn = t.q_2.a(top, start, modifier, 0)
                val nameKey = composer.P
                val nameLocals = composer.n()
                val empty = w0.l_2.a
                val nameModifier = w0.a.c(modifier, empty)
                composer.X()
                if (composer.O) {
                    composer.m(constructor)
                } else {
                    composer.g0()
                }
                k0.d_2.U(nameColumn, modifier, setMeasurePolicy)
                k0.d_2.U(nameLocals, modifier, setLocals)
                if (composer.O || composer.H() != nameKey) {
                    k0.n_2.u(nameKey, composer, nameKey, setCompoundKey)
                }
                k0.d_2.U(nameModifier, modifier, setModifier)
                FieldLabels.label("Name", modifier, 6)
                val labelSpace = 4f
                t.c_2.a(modifier, androidx.compose.foundation.layout.c_2.b(empty, labelSpace))
                // The field shows authorizationListener's String, and StateSetter index 0 writes
                // edits back to that holder.
                val mutableStateList = address.getValue() as String
                val verticalArrangement: FillElement = androidx.compose.foundation.layout.c_2.a
                val horizontalAlignment = AppType.typography
                val nameStyle = horizontalAlignment.j
                val textColor = AppColors.textPrimary
                val borderColor = AppColors.border
                val nameColors = n3.c(textColor, textColor, borderColor, 0L, 0L, modifier, 2147477247)
                // The setter is built only while the slot holds the empty marker and is reused
                // afterwards, so the field gets the same lambda on each recomposition.
                composer.T(-1542953003)
                var nameSetter = composer.H()
                val emptyMarker = k0.l_2.a
                if (nameSetter === emptyMarker) {
                    nameSetter = StateSetter(address, 0)
                    composer.d0(nameSetter)
                }
                val onNameChange = nameSetter as (String) -> Unit
                composer.q(false)
                u3_2.a(
                        mutableStateList,
                        onNameChange,
                        verticalArrangement,
                        false,
                        nameStyle,
                        null,
                        null,
                        null,
                        null,
                        null,
                        true,
                        0,
                        0,
                        null,
                        nameColors,
                        modifier,
                        432,
                        12582912,
                        4063192
                )
                composer.q(true)
                val inputColumn = t.q_2.a(top, start, modifier, 0)
                val inputKey = composer.P
                val inputLocals = composer.n()
                val inputModifier = w0.a.c(modifier, empty)
                composer.X()
                if (composer.O) {
                    composer.m(constructor)
                } else {
                    composer.g0()
                }
                k0.d_2.U(inputColumn, modifier, setMeasurePolicy)
                k0.d_2.U(inputLocals, modifier, setLocals)
                if (composer.O || composer.H() != inputKey) {
                    k0.n_2.u(inputKey, composer, inputKey, setCompoundKey)
                }
                k0.d_2.U(inputModifier, modifier, setModifier)
                FieldLabels.label("xpub, descriptor, address, or NWC string", modifier, 6)
                t.c_2.a(modifier, androidx.compose.foundation.layout.c_2.b(empty, labelSpace))
                // The text comes from doWotListener, and StateSetter index 1 writes it back under
                // the same caching rule.
                val inputValue = emailStore.getValue() as String
                val keyboardOptions = q1_2(7, 121)
                val inputStyle = e2.i0_2.a(horizontalAlignment.k, 0L, 0L, null, AppType.mono, 0L, 0L, null, 16777183)
                val inputColors = n3.c(textColor, textColor, borderColor, 0L, 0L, modifier, 2147477247)
                composer.T(-1542929475)
                var inputSetter = composer.H()
                if (inputSetter === emptyMarker) {
                    inputSetter = StateSetter(emailStore, 1)
                    composer.d0(inputSetter)
                }
                val onInputChange = inputSetter as (String) -> Unit
                composer.q(false)
                u3_2.a(
                        inputValue,
                        onInputChange,
                        verticalArrangement,
                        false,
                        inputStyle,
                        null,
                        WatchOnlyLambdas.inputPlaceholder,
                        null,
                        keyboardOptions,
                        null,
                        false,
                        0,
                        4,
                        null,
                        inputColors,
                        modifier,
                        12583344,
                        805306368,
                        3637080
                )
                // This group opens whether or not dstOffset is set, so the slot layout stays the
                // same when the detected line appears or disappears.
                composer.T(-1542888343)
                val detected = dstOffset
                if (detected != null) {
                    t.c_2.a(modifier, androidx.compose.foundation.layout.c_2.b(empty, 6f))
                    r5_2.b(
                            "Detected: " + detected, null, mutedColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                            (composer.l(typographyKey) as w5_2).l, modifier, 0, 0, 65530
                    )
                }
                composer.q(false)
                val blockSpace = 8f
                t.c_2.a(modifier, androidx.compose.foundation.layout.c_2.b(empty, blockSpace))
                r5_2.b(
                        "Your keys and NWC secret are encrypted on this device and never leave it. To show a balance, Vantor looks your addresses up with mempool.space \u2014 unless you point it at your own node under More \u2192 Bitcoin node.",
                        null, mutedColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, (composer.l(typographyKey) as w5_2).l,
                        modifier, 6, 0, 65530
                )
                composer.q(true)
                val cardModifier = androidx.compose.foundation.layout.b_2.g(
                        androidx.compose.foundation.a.b(
                                a9.e_2.r(verticalArrangement, z.e_2.a(mediumSpace)),
                                AppColors.cardBackground,
                                l0_2.a_2
                        ),
                        sectionSpace
                )
                val centerVertically = w0.b_2.k
                val cardRow = n0_2.a(t.j_2.a, centerVertically, modifier, 48)
                val rowKey = composer.P
                val rowLocals = composer.n()
                val rowModifier = w0.a.c(modifier, cardModifier)
                composer.X()
                if (composer.O) {
                    composer.m(constructor)
                } else {
                    composer.g0()
                }
                k0.d_2.U(cardRow, modifier, setMeasurePolicy)
                k0.d_2.U(rowLocals, modifier, setLocals)
                if (composer.O || composer.H() != rowKey) {
                    k0.n_2.u(rowKey, composer, rowKey, setCompoundKey)
                }
                k0.d_2.U(rowModifier, modifier, setModifier)
                // A weight of zero or less throws here, so the literal 1.0 never does.
                if (!(1.0f > 0.0)) {
                    throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
                }
                // Weight 1 with fill true gives the text column the row width the switch leaves.
                val element = LayoutWeightElement(1.0f, true)
                val textColumn = t.q_2.a(top, start, modifier, 0)
                val textKey = composer.P
                val textLocals = composer.n()
                val textModifier = w0.a.c(modifier, element)
                composer.X()
                if (composer.O) {
                    composer.m(constructor)
                } else {
                    composer.g0()
                }
                k0.d_2.U(textColumn, modifier, setMeasurePolicy)
                k0.d_2.U(textLocals, modifier, setLocals)
                if (composer.O || composer.H() != textKey) {
                    k0.n_2.u(textKey, composer, textKey, setCompoundKey)
                }
                k0.d_2.U(textModifier, modifier, setModifier)
                val titleStyle = (composer.l(typographyKey) as w5_2).j
                r5_2.b(
                        "Show the amount in the app", null, AppColors.textStrong, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        titleStyle, modifier, 6, 0, 65530
                )
                t.c_2.a(modifier, androidx.compose.foundation.layout.c_2.b(empty, 2f))
                r5_2.b(
                        "Off keeps the balance and activity hidden everywhere in Vantor, for good \u2014 it can't be switched back on later. The wallet is still watched and can still alert. On can be toggled later in the wallet's settings.",
                        null, mutedColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, (composer.l(typographyKey) as w5_2).l,
                        modifier, 6, 0, 65530
                )
                composer.q(true)
                t.c_2.a(modifier, androidx.compose.foundation.layout.c_2.b(empty, 0f))
                // The switch reflects sidListener's Boolean, and StateSetter index 2 writes
                // changes back to it.
                val hide = hideAmount.getValue() as Boolean
                composer.T(-1542815557)
                var hideSetter = composer.H()
                if (hideSetter === emptyMarker) {
                    hideSetter = StateSetter(hideAmount, 2)
                    composer.d0(hideSetter)
                }
                val onHideChange = hideSetter as (Boolean) -> Unit
                composer.q(false)
                val accent = AppColors.accent
                androidx.compose.material3.a.a(
                        hide,
                        onHideChange,
                        null,
                        false,
                        a2_2.i(accent, textColor, mutedColor, AppColors.inactive, borderColor, 0L, 0L, 0L, modifier, 65420),
                        modifier,
                        48,
                        92
                )
                composer.q(true)
                // Idle shows nothing and Parsing shows a progress line. Any other value, including
                // null, falls to the last branch, where only Error is rendered. Anything else
                // closes its group and then throws.
                val state = parse.getValue() as ParseState?
                if (state == Idle) {
                    composer.T(-499476617)
                    composer.q(false)
                } else if (state == Parsing) {
                    composer.T(-499431357)
                    r5_2.b(
                            "Parsing and probing chain\u2026", null, mutedColor, 0L, null, null, 0L, null, 0L, 0, false, 0,
                            0, (composer.l(typographyKey) as w5_2).l, modifier, 6, 0, 65530
                    )
                    composer.q(false)
                } else {
                    if (state !is Error) {
                        composer.T(-16113539)
                        composer.q(false)
                        throw a2.e_2()
                    }
                    composer.T(-499212621)
                    val message = state.message
                    val errorStyle = (composer.l(typographyKey) as w5_2).l
                    r5_2.b(message, null, AppColors.error, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, errorStyle, modifier, 0, 0, 65530)
                    composer.q(false)
                }
                t.c_2.a(modifier, androidx.compose.foundation.layout.c_2.b(empty, blockSpace))
                // Submit needs i7.k_2.E0 to be false for the input text and no parse to be
                // running, so it can't start again during Parsing.
                val enabled = !i7.k_2.E0(emailStore.getValue() as String) && parse.getValue() !is Parsing
                val buttonModifier = a9.e_2.r(verticalArrangement, z.e_2.a(mediumSpace))
                val buttonColors = h0.x_2.a(textColor, accent, borderColor, mutedColor, modifier, 0)
                composer.T(-16094357)
                // The submit action is rebuilt only when invalid is true or the slot is empty.
                // invalid covers scope, vm and onConfirm. parse and the three input holders are
                // captured at build time and are not part of that test.
                val invalid = composer.i(scope) or composer.i(vm) or composer.g(onConfirm)
                var submit = composer.H()
                if (invalid || submit === emptyMarker) {
                    submit = SubmitAction(scope, parse, vm, onConfirm, address, emailStore, hideAmount)
                    composer.d0(submit)
                }
                val onSubmit = submit as () -> Unit
                composer.q(false)
                a2_2.b(
                        onSubmit,
                        buttonModifier,
                        enabled,
                        null,
                        buttonColors,
                        null,
                        null,
                        null,
                        WatchOnlyLambdas.submitContent,
                        modifier,
                        805306368,
                        488
                )
                composer.q(true)
            }
            else -> {
                // The third argument is read and discarded here, and dstOffset is passed on
                // unchanged to the row.
                val columnScope = p1 as x3.h_2
                val composer = p2 as k0.m_2
                (p3 as Number).toInt()
                val changed = cachedAccessLevel as f9.e_2
                val tl = requiredTokenList as i9.j_2
                pa.k_2.c(z9.c_2.b(tl, t0.a.l(changed)), 44, null, 1, 0, null, composer, 3120, 52)
                val base = u3.v_2.a
                t0.c_2.h(t0.a.u(base, 8f), composer, 0)
                t0.a.a(changed, false, 0, composer, 0)
                t0.c_2.h((columnScope as x3.i_2).a(base), composer, 0)
                t0.a.i(authenticatedUserSession as f9.e_2, 92, null, false, composer, 48, 12)
                val gap = 12f
                t0.c_2.h(t0.a.u(base, gap), composer, 0)
                val dividerModifier = t0.a.u(t0.a.s(base), 1f)
                val dividerColor = (authorizationListener as xa.b_2).c
                sa.v_2.a(sa.n_2.M(dividerModifier, c4.i_2(dividerColor)), null, ua.b_2.b, composer, 384, 2)
                t0.c_2.h(t0.a.u(base, gap), composer, 0)
                val rowModifier = t0.a.s(base)
                val first = doWotListener as String
                val second = sidListener as String
                val third = authenticatedId as String
                // ua.j_2 receives dstOffset, doWotListener, sidListener, requiredTokenList and
                // authenticatedId in that order. The types would not catch a swap of the three
                // Strings.
                space.cairn.data.sources.onchain.n_2.e(
                        rowModifier,
                        0,
                        s0.b_2.c(344791834, ua.j_2(dstOffset, first, second, tl, third), composer),
                        composer,
                        3072,
                        6
                )
            }
        }
    }
}
