package app.alerts

import app.tasks.q1_2
import androidx.compose.foundation.layout.FillElement
import space.cairn.codec.ActionThunk
import app.flow.SettingsViewModel
import app.formats.ValueFormat
import app.main.ActivityContentLambda
import app.panels.PanelState
import app.screens.MainScreens
import app.sources.SourceState
import app.stacks.BusyLabelLambda
import app.stacks.StackRowsLambda
import app.theme.AppColors
import app.theme.AppTypography
import app.widgets.PanelWidget
import app.widgets.StackWidget
import e2.b0_2
import e2.i0_2
import h0.a2_2
import h0.n3
import h0.r5_2
import h0.u3_2
import h0.w5_2
import h0.x5_2
import h0.x_2
import j2.t_2
import k0.a1_2
import k0.k2_2
import k0.l2_2
import k0.m_2
import k0.r_2
import app.widget2.a0_2
import space.cairn.MainActivity
import space.cairn.data.config.WidgetInstanceConfig
import t.j0_2
import t.q_2

/**
 * Composable bodies shared by several screens; [kind] picks the body that [invoke] renders
 * and [first], [second] and [third] hold the values that body needs.
 */
class ScreenLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int,
) : Function2<Any?, Any?, Any?> {

    /**
     * The stored order is swapped: stateFalse goes into second and stateTrue into third, which is
     * the order the kind 2 branch reads them back.
     */
    constructor(act: MainActivity, stateTrue: a1_2, stateFalse: a1_2) : this(act, stateFalse, stateTrue, 2)

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val modifier = w0.l_2.a
        val empty = k0.l_2.a
        when (kind) {
            0 -> {
                val composer = composerArg as m_2
                // The early return happens only when the low two bits of changedArg are exactly
                // 0b10 and y() is true; then M() runs and no content is emitted.
                if (((changedArg as Number).toInt() and 0x3) == 0x2) {
                    val skipping = composer as r_2
                    if (skipping.y()) {
                        skipping.M()
                        return Unit
                    }
                }
                val paddedModifier = androidx.compose.foundation.layout.b_2.i(
                    androidx.compose.foundation.layout.c_2.c, 32.0f, 0f, 2,
                )
                val arrangement = t.j_2.e
                val alignment = w0.b_2.n
                val viewModel = first as TimerViewModel
                val pin = second as a1_2
                val errorState = third as k2_2
                val measurePolicy = q_2.a(arrangement, alignment, composer, 0x36)
                val impl = composer as r_2
                val keyHash = impl.P
                val localMap = impl.n()
                val materialized = w0.a.c(composer, paddedModifier)
                val constructor = v1.i_2.b
                impl.X()

                // When O is true the node is created through m(constructor); otherwise g0() runs
                // instead.
                if (impl.O) {
                    impl.m(constructor)
                } else {
                    impl.g0()
                }

                k0.d_2.U(measurePolicy, composer, v1.i_2.e)
                k0.d_2.U(localMap, composer, v1.i_2.d)
                val setKeyHash = v1.i_2.f
                // The key hash is written when O is true or when H() differs from it, and is
                // otherwise left as is.
                if (impl.O || impl.H() != keyHash) {
                    k0.n_2.u(keyHash, impl, keyHash, setKeyHash)
                }
                k0.d_2.U(materialized, composer, v1.i_2.c)

                // Title "cairn." with the dot drawn in the accent colour.
                val lambda = e2.c_2()
                lambda.c("cairn")
                val accent = AppColors.accent
                val styleIndex = lambda.e(
                    b0_2(
                        accent, 0L, null, null, null, null, null, 0L, null, null, null, 0L,
                        null, null, 65534,
                    ),
                )

                // The index returned by e is handed back to d in finally, so d always runs after
                // the dot is appended, even if c throws.
                try {
                    lambda.c(".")
                } finally {
                    lambda.d(styleIndex)
                }

                val titleText = lambda.f()
                val family = AppTypography.monoFamily
                val weight = t_2.i
                val fontSize = n6.z_2.Z(34)
                val letterSpacing = n6.z_2.Y(-1.5)
                val titleStyle = i0_2(0L, fontSize, weight, family, letterSpacing, 0, 0L, 16777049)
                r5_2.c(
                    titleText, null, AppColors.textPrimary, 0L, 0L,
                    0L, 0, false, 0, 0, null, null,
                    titleStyle, composer, 0, 0, 131066,
                )
                // The same 24 gap sits above the PIN field and above the footer text.
                val gap = 24f
                t.c_2.a(composer, androidx.compose.foundation.layout.c_2.b(modifier, gap))
                // The field text is read from pin each time this body runs, and the same value
                // decides enabled below.
                val value = pin.value as String
                val fillMaxWidth: FillElement = androidx.compose.foundation.layout.c_2.a
                val transformation = k2.s_2()
                val keyboard = q1_2(8, 123)
                val fieldStyle = i0_2.a(AppTypography.typography.j, 0L, 0L, null, family, 0L, 0L, null, 16777183)
                val mutedSurface = AppColors.surfaceMuted
                val mutedText = AppColors.textMuted
                val fieldColors = n3.c(accent, accent, mutedSurface, mutedText, mutedText, composer, 2122311423)
                impl.T(-2145188103)
                var onValueChange = impl.H()
                // H() is compared with the empty marker, so ValueChangeLambda is built and stored
                // with d0 only once; later calls reuse the stored lambda.
                if (onValueChange == empty) {
                    onValueChange = ValueChangeLambda(pin, 0)
                    impl.d0(onValueChange)
                }
                val onChange = onValueChange as Function1<*, *>
                impl.q(false)
                u3_2.a(
                    value, onChange, fillMaxWidth, false, fieldStyle, ScreenSingletons.pinLabel, null,
                    transformation, keyboard, null, true, 0, 0, null, fieldColors, composer,
                    1573296, 12779520, 4013976,
                )
                val error = errorState.value as String?
                impl.T(-2145161095)
                // The T/q group is opened and closed whether or not there is an error; the spacer
                // and text are added only for a non-null message.
                if (error != null) {
                    t.c_2.a(composer, androidx.compose.foundation.layout.c_2.b(modifier, 8f))
                    val typography: l2_2 = x5_2.a
                    val errorStyle = (impl.l(typography) as w5_2).l
                    r5_2.b(
                        error, null, AppColors.error, 0L, null, null,
                        0L, null, 0L, 0, false, 0, 0, errorStyle, composer, 0, 0, 65530,
                    )
                }
                impl.q(false)
                t.c_2.a(composer, androidx.compose.foundation.layout.c_2.b(modifier, 16f))

                // A PIN needs at least four characters before it can be submitted.
                val enabled = (pin.value as String).length >= 4
                val buttonPadding: j0_2 = x_2.a
                val buttonColors = x_2.a(accent, AppColors.onAccent, mutedSurface, mutedText, composer, 0)
                impl.T(-2145152439)
                val changed = impl.i(viewModel)
                var expected = impl.H()
                // Unlike the PIN lambda, this one is also rebuilt when i(viewModel) reports true,
                // so the thunk never holds a stale view model.
                if (changed || expected == empty) {
                    expected = ActionThunk(1, viewModel, pin)
                    impl.d0(expected)
                }
                val onUnlock = expected as Function0<*>
                impl.q(false)

                a2_2.b(
                    onUnlock, fillMaxWidth, enabled, null, buttonColors, null, null, null,
                    ScreenSingletons.unlockContent, composer, 805306416, 488,
                )
                t.c_2.a(composer, androidx.compose.foundation.layout.c_2.b(modifier, gap))
                val footTypography: l2_2 = x5_2.a
                val footStyle = (impl.l(footTypography) as w5_2).l
                r5_2.b(
                    "Forgotten it? Clear Cairn's storage in Android settings and start again " + "\u2014 nothing left this phone, so there's nothing to recover from anywhere else.",
                    null, AppColors.textFaint, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, footStyle, composer, 6, 0, 65530,
                )
                // This closing call passes true where the inner groups pass false.
                impl.q(true)
                return Unit
            }
            1 -> {
                val composer = composerArg as m_2
                val changedFlags = (changedArg as Number).toInt()
                val onChange = third as Function1<*, *>
                val selected = second as String
                val stacks = first as List<*>
                if ((changedFlags and 0x3) == 0x2) {
                    val skipping = composer as r_2
                    if (skipping.y()) {
                        skipping.M()
                        return Unit
                    }
                }
                val impl = composer as r_2
                impl.T(177227983)
                // An empty list shows a hint instead of rows; q(false) closes the group opened
                // above in both branches before anything else is emitted.
                if (stacks.isEmpty()) {
                    val hintStyle = (impl.l(x5_2.a) as w5_2).l
                    val hintColor = AppColors.textMuted
                    r5_2.b(
                        "No stacks defined. The alert will fire across any stack you add later.",
                        androidx.compose.foundation.layout.b_2.i(modifier, 4f, 0f, 2), hintColor, 0L, null, null, 0L, null,
                        0L, 0, false, 0, 0, hintStyle, impl, 438, 0, 65528,
                    )
                    impl.q(false)
                } else {
                    impl.q(false)
                    val spacing = t.j_2.g(8f)
                    impl.T(177243129)
                    // Uses or, not ||, so g and i run for all three values each time; the rows
                    // lambda is rebuilt if any one reports true.
                    val changed = impl.g(selected) or impl.g(onChange) or impl.i(stacks)
                    var content = impl.H()
                    if (changed || content == empty) {
                        content = StackRowsLambda(stacks, selected, onChange)
                        impl.d0(content)
                    }
                    val rows = content as Function1<*, *>
                    impl.q(false)
                    a0_2.e(null, null, null, spacing, null, null, false, rows, impl, 24576)
                }
                return Unit
            }
            2 -> {
                val composer = composerArg as m_2
                val changedFlags = (changedArg as Number).toInt()
                val stateFalse: k2_2 = second as a1_2
                val stateTrue = third as k2_2
                val act = first as MainActivity
                if ((changedFlags and 0x3) == 0x2) {
                    val skipping = composer as r_2
                    if (skipping.y()) {
                        skipping.M()
                        return Unit
                    }
                }
                // A null stateTrue emits an empty T/q group and draws nothing, so neither the
                // intro nor the scaffold appears until it is set.
                if ((stateTrue.value as Boolean?) == null) {
                    val impl = composer as r_2
                    impl.T(-1370764087)
                    impl.q(false)
                } else if ((stateTrue.value as Boolean?) == false && !(stateFalse.value as Boolean)) {
                    val impl = composer as r_2
                    impl.T(-1370581187)
                    impl.T(1479811183)
                    val changed = impl.i(act)
                    var expected = impl.H()
                    if (changed || expected == empty) {
                        expected = ActionThunk(4, act, stateFalse)
                        impl.d0(expected)
                    }
                    val onContinue = expected as Function0<*>
                    impl.q(false)
                    MainScreens.IntroScreen(onContinue, null, impl, 0)
                    impl.q(false)
                } else {
                    val impl = composer as r_2
                    impl.T(-1370193718)
                    MainScreens.AppScaffold(null, s0.b_2.c(1604763738, ActivityContentLambda(act, 0), impl), impl, 48)
                    impl.q(false)
                }
                return Unit
            }
            3 -> {
                val composer = composerArg as m_2
                val changedFlags = (changedArg as Number).toInt()
                val busy = third as k2_2
                val settings = first as SettingsViewModel
                if ((changedFlags and 0x3) == 0x2) {
                    val skipping = composer as r_2
                    if (skipping.y()) {
                        skipping.M()
                        return Unit
                    }
                }
                val impl = composer as r_2
                impl.T(947391995)
                val changed = impl.i(settings)
                val target = second as a1_2
                var expected = impl.H()
                // Rebuilt when i(settings) reports true or nothing is stored yet.
                if (changed || expected == empty) {
                    expected = ActionThunk(7, settings, target)
                    impl.d0(expected)
                }
                val onClick = expected as Function0<*>
                impl.q(false)
                // The button is enabled only while busy holds false; a null busy value fails the
                // Boolean cast.
                a2_2.g(
                    onClick, null, !(busy.value as Boolean), null, null, null,
                    s0.b_2.c(1507717131, BusyLabelLambda(busy, 1), impl), impl, 805306368, 506,
                )
                return Unit
            }
            4 -> {
                val composer = composerArg as m_2
                if (((changedArg as Number).toInt() and 0x3) == 0x2) {
                    val skipping = composer as r_2
                    if (skipping.y()) {
                        skipping.M()
                        return Unit
                    }
                }
                // Kind 4 expects a PanelState followed by two ValueFormat values, and the casts
                // throw otherwise.
                PanelWidget.Content(first as PanelState, second as ValueFormat, third as ValueFormat, composer, 0)
                return Unit
            }
            else -> {
                // Any kind other than 0 to 4 ends here, so first, second and third must be a List,
                // a SourceState and a WidgetInstanceConfig.
                val composer = composerArg as m_2
                if (((changedArg as Number).toInt() and 0x3) == 0x2) {
                    val skipping = composer as r_2
                    if (skipping.y()) {
                        skipping.M()
                        return Unit
                    }
                }
                StackWidget.Content(first as List<*>, second as SourceState, (third as WidgetInstanceConfig).options, composer, 0)
                return Unit
            }
        }
    }
}
