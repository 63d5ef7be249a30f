/*
 * Builds a composable card as a lambda: a padded row holds a weighted column with the title and
 * detail texts, followed by a trailing "›" glyph. The row and the column are created through the
 * same sequence of calls, and the setter values read for the row are reused for the column. The
 * title color comes from the caller unless it is 16L, in which case a theme lookup supplies it,
 * while the detail and the glyph share AppColors.muted. When changed masked with 17 equals 16 and
 * y() returns true, the body is skipped and only M() is called. For example, changed 16 can skip,
 * but changed 17 never does.
 */
package app.flow

import androidx.compose.foundation.layout.LayoutWeightElement

import app.theme.AppColors

import d1.v_2

import h0.r5_2
import h0.s0_2
import h0.u0_2
import h0.w5_2
import h0.x5_2

import k0.m_2
import k0.r_2

import t.t_2

/** A titled info card with a body and a trailing chevron-style affordance. */
fun InfoCard(
    title: String,
    detail: String,
    color: Long
): Function3<t_2, m_2, Int, Unit> = { _, composer, changed ->
    if ((changed and 17) == 16 && (composer as r_2).y()) {
        (composer as r_2).M()
    } else {
        // Padding of 16 horizontally and 14 vertically is applied once, to the row's modifier, and
        // the column and texts sit inside it.
        val horizontalPadding = 16f
        val verticalPadding = 14f
        val baseModifier = w0.l_2.a
        val paddedModifier = androidx.compose.foundation.layout.b_2.h(baseModifier, horizontalPadding, verticalPadding)
        val verticalAlignment = w0.b_2.k
        val rowPolicy = t.n0_2.a(t.j_2.a, verticalAlignment, composer, 48)
        val composerImpl = composer as r_2
        val rowKey = composerImpl.P
        val rowLocals = composerImpl.n()
        val rowModifier = w0.a.c(composer, paddedModifier)
        val nodeFactory = v1.i_2.b
        composerImpl.X()
        if (composerImpl.O) {
            composerImpl.m(nodeFactory)
        } else {
            composerImpl.g0()
        }
        // These setters are read once and reused for the column below, which applies them in the
        // same order: policy, locals, key, modifier.
        val setPolicy = v1.i_2.e
        k0.d_2.U(rowPolicy, composer, setPolicy)
        val setLocals = v1.i_2.d
        k0.d_2.U(rowLocals, composer, setLocals)
        val setKey = v1.i_2.f
        if (composerImpl.O || composerImpl.H() != rowKey) {
            k0.n_2.u(rowKey, composerImpl, rowKey, setKey)
        }
        val setModifier = v1.i_2.c
        k0.d_2.U(rowModifier, composer, setModifier)
        if (!(1.0f > 0.0)) {
            throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
        }
        // Weight 1.0 with fill true makes the column take the width left over beside the glyph,
        // which keeps the glyph at the row's trailing end.
        val weightElement = LayoutWeightElement(1.0f, true)
        val columnPolicy = t.q_2.a(t.j_2.c, w0.b_2.m, composer, 0)
        val columnKey = composerImpl.P
        val columnLocals = composerImpl.n()
        val columnModifier = w0.a.c(composer, weightElement)
        composerImpl.X()
        if (composerImpl.O) {
            composerImpl.m(nodeFactory)
        } else {
            composerImpl.g0()
        }
        k0.d_2.U(columnPolicy, composer, setPolicy)
        k0.d_2.U(columnLocals, composer, setLocals)
        if (composerImpl.O || composerImpl.H() != columnKey) {
            k0.n_2.u(columnKey, composerImpl, columnKey, setKey)
        }
        k0.d_2.U(columnModifier, composer, setModifier)
        val typography = x5_2.a
        val titleStyle = (composerImpl.l(typography) as w5_2).h
        // 16L marks an unset color; the theme's color is used instead
        var titleColorBox: v_2? = v_2(color)
        if (color == 16L) {
            titleColorBox = null
        }
        composerImpl.T(-1599631752)
        // Example: color 16L leaves the box null, so the theme lookup's q is used, while any other
        // color is read back from the box.
        val titleColor = if (titleColorBox == null) (composerImpl.l(u0_2.a) as s0_2).q else titleColorBox.a_2
        composerImpl.q(false)
        r5_2.b(title, null, titleColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 0, 0, 65530)
        t.c_2.a(composer, androidx.compose.foundation.layout.c_2.b(baseModifier, 2f))
        val detailStyle = (composerImpl.l(typography) as w5_2).l
        val mutedColor = AppColors.muted
        r5_2.b(detail, null, mutedColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, detailStyle, composer, 0, 0, 65530)
        composerImpl.q(true)
        r5_2.b(
            "›",
            null,
            mutedColor,
            0L,
            null,
            null,
            0L,
            null,
            0L,
            0,
            false,
            0,
            0,
            (composerImpl.l(typography) as w5_2).e,
            composer,
            6,
            0,
            65530
        )
        // This q(true) pairs with the row's X() call, just as the earlier one after the detail
        // text pairs with the column's.
        composerImpl.q(true)
    }
}
