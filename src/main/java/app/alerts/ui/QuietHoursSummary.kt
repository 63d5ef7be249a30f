package app.alerts.ui

import androidx.compose.foundation.layout.LayoutWeightElement
import h0.a2_2
import h0.r5_2
import h0.w5_2
import h0.x5_2
import java.util.Locale

/**
 * Card content for the quiet-hours setting: the "Quiet hours" title, a summary line
 * (the hour range, or "Off") and the switch that toggles it.
 */
class QuietHoursSummary(
    val criticalOnly: Boolean,
    val onCheckedChange: (Boolean) -> Unit,
    val startHour: Int,
    val endHour: Int,
) : (Any?, Any?, Any?) -> Any? {
    /**
     * Renders the card from the four constructor values on every call. The class keeps no state,
     * so the summary and the switch change only when a new instance arrives with new values.
     */
    override fun invoke(receiver: Any?, composerArg: Any?, flags: Any?): Any {
        receiver as t.t_2
        val composer = composerArg as k0.m_2
        val changed = (flags as Number).toInt()
        // Returns early only when flags masked with 0x11 equal 16 (bit 0x10 set, bit 0x01 clear)
        // and the y() check is true. Otherwise the whole card is emitted again.
        if ((changed and 0x11) == 16) {
            val composerImpl = composer as k0.r_2
            if (composerImpl.y()) {
                composerImpl.M()
                return Unit
            }
        }
        // Outer row: text column on the left, switch on the right
        val paddedModifier = androidx.compose.foundation.layout.b_2.h(androidx.compose.foundation.layout.c_2.a, 16f, 14f)
        val centerVertically = w0.b_2.k
        val rowPolicy = t.n0_2.a(t.j_2.a, centerVertically, composer, 48)
        val composerImpl = composer as k0.r_2
        val rowHash = composerImpl.P
        val rowLocals = composerImpl.n()
        val rowModifier = w0.a.c(composer, paddedModifier)
        val nodeConstructor = v1.i_2.b
        composerImpl.X()
        if (composerImpl.O) composerImpl.m(nodeConstructor) else composerImpl.g0()
        val setMeasurePolicy = v1.i_2.e
        k0.d_2.U(rowPolicy, composer, setMeasurePolicy)
        val setLocals = v1.i_2.d
        k0.d_2.U(rowLocals, composer, setLocals)
        val setHash = v1.i_2.f
        if (composerImpl.O || composerImpl.H() != rowHash) {
            k0.n_2.u(rowHash, composerImpl, rowHash, setHash)
        }
        val setModifier = v1.i_2.c
        k0.d_2.U(rowModifier, composer, setModifier)
        // The weight is the constant 1.0, so this never throws. The check matters only if the
        // weight becomes a value that can be zero or negative.
        if (!(1.0f > 0.0)) {
            throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
        }
        // Weighted column holding the title and the summary line
        val weightElement = LayoutWeightElement(1.0f, true)
        val columnPolicy = t.q_2.a(t.j_2.c, w0.b_2.m, composer, 0)
        val columnHash = composerImpl.P
        val columnLocals = composerImpl.n()
        val columnModifier = w0.a.c(composer, weightElement)
        composerImpl.X()
        if (composerImpl.O) composerImpl.m(nodeConstructor) else composerImpl.g0()
        k0.d_2.U(columnPolicy, composer, setMeasurePolicy)
        k0.d_2.U(columnLocals, composer, setLocals)
        if (composerImpl.O || composerImpl.H() != columnHash) {
            k0.n_2.u(columnHash, composerImpl, columnHash, setHash)
        }
        k0.d_2.U(columnModifier, composer, setModifier)
        val localTypography = x5_2.a
        val titleStyle = (composerImpl.l(localTypography) as w5_2).h
        r5_2.b("Quiet hours", null, (composerImpl.l(h0.u0_2.a) as h0.s0_2).q, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
            titleStyle, composer, 6, 0, 65530)
        // Locale.ENGLISH keeps ASCII digits whatever the device locale. For example, startHour 22
        // and endHour 7 give "22:00–07:00 · critical only". Hours are printed as given, with no
        // range check.
        val summary =
            if (criticalOnly) String.format(Locale.ENGLISH, "%02d:00–%02d:00 · critical only", startHour, endHour)
            else "Off"
        val summaryStyle = (composerImpl.l(localTypography) as w5_2).l
        r5_2.b(summary, null, theme.Colors.muted, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, summaryStyle, composer, 384, 0, 65530)
        composerImpl.q(true)
        val switchColors = a2_2.i(theme.Colors.thumb, theme.Colors.accent, 0L, 0L, 0L, 0L, 0L, 0L, composer, 65532)
        androidx.compose.material3.a.a(criticalOnly, onCheckedChange, null, false, switchColors, composer, 0, 92)
        composerImpl.q(true)
        return Unit
    }
}
