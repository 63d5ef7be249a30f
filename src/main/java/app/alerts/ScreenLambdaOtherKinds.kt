package app.alerts

// The kinds of ScreenLambda that belong to other screens: 4 and 5 the panel and stack widget
// contents. They wait here as they were recovered, out of the build, until those screens mend them
// into ScreenLambda.Content (README). Kinds 0 (lock screen), 1 (the stack filter of the alert
// forms), 2 (app content) and 3 (the "Remove everything" button under More) are in ScreenLambda.

import space.cairn.codec.ActionThunk
import app.flow.SettingsViewModel
import app.formats.ValueFormat
import app.panels.PanelState
import app.sources.SourceState
import app.stacks.BusyLabelLambda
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
