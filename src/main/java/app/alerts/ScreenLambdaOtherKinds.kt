package app.alerts

// The kinds of ScreenLambda that belong to other screens: 1 the stack filter of the alert form,
// 4 and 5 the panel and stack widget contents. They
// wait here as they were recovered, out of the build, until those screens mend them into
// ScreenLambda.Content (README). Kinds 0 (lock screen), 2 (app content) and 3 (the "Remove
// everything" button under More) are in ScreenLambda.

import space.cairn.codec.ActionThunk
import app.flow.SettingsViewModel
import app.formats.ValueFormat
import app.panels.PanelState
import app.sources.SourceState
import app.stacks.BusyLabelLambda
import app.stacks.StackRowsLambda
import app.theme.AppColors
import app.widgets.PanelWidget
import app.widgets.StackWidget
import h0.a2_2
import h0.w5_2
import h0.x5_2
import k0.a1_2
import k0.k2_2
import k0.l2_2
import k0.m_2
import k0.r_2
import app.widget2.a0_2
import space.cairn.data.config.WidgetInstanceConfig

internal fun ScreenLambda.otherKinds(composerArg: Any?, changedArg: Any?): Any? {
        val modifier = w0.l_2.a
        val empty = k0.l_2.a
        when (kind) {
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
