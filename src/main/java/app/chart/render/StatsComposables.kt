package app.chart.render

import androidx.compose.foundation.layout.LayoutWeightElement
import app.theme.AppColors
import app.theme.AppTypography
import app.theme.Corners
import app.theme.Spacing
import d1.l0_2
import e2.i0_2
import h0.r5_2
import h0.w5_2
import h0.x5_2
import j2.t_2
import k0.m_2
import k0.r_2
import n6.z_2
import t.n0_2
import t.q_2
import w0.o_2
import java.util.Locale

/**
 * Applied to the stat value in StatRow, not to its label.
 */
val labelStyle = i0_2(
    0L,
    z_2.Z(15),
    t_2.h,
    AppTypography.jetBrainsMonoFamily,
    0L,
    0,
    z_2.Z(18),
    16646105
)

/**
 * Applied to the stat label in StatRow.
 */
val valueStyle = i0_2(
    0L,
    z_2.Z(14),
    t_2.e,
    AppTypography.interFamily,
    0L,
    0,
    z_2.Z(18),
    16646105
)

/**
 * Draws a card with an optional overline title and one StatRow per stat. An empty list gives a
 * card with no rows.
 */
fun StatsList(
    stats: List<Stat>,
    modifier: o_2?,
    title: String?,
    composer: m_2,
    changed: Int
) {
    val impl = composer as r_2
    impl.V(1109225401)
    var resolvedModifier: o_2?
    // Skip when the inputs are unchanged
    if (((changed or (if (impl.i(stats)) 4 else 2) or 0x30) and 0x93) == 146 && impl.y()) {
        impl.M()
        resolvedModifier = modifier
    } else {
        val clipped = a9.e_2.r(androidx.compose.foundation.layout.c_2.a, z.e_2.a(Corners.card))
        val rectangle = l0_2.a_2
        val background = androidx.compose.foundation.a.b(clipped, AppColors.surface, rectangle)
        val padded = androidx.compose.foundation.layout.b_2.h(background, Spacing.inset, Spacing.gap)
        val measurePolicy = q_2.a(t.j_2.c, w0.b_2.m, impl, 0)
        val compositeKeyHash = impl.P
        val localMap = impl.n()
        val materialized = w0.a.c(impl, padded)
        val factory = v1.i_2.b
        // Emit the column node
        impl.X()
        // A node is created from factory only on first insertion. Later passes reuse the existing
        // node.
        if (impl.O) {
            impl.m(factory)
        } else {
            impl.g0()
        }
        k0.d_2.U(measurePolicy, impl, v1.i_2.e)
        k0.d_2.U(localMap, impl, v1.i_2.d)
        val setHash = v1.i_2.f
        // The key hash is written only on insertion or when it differs from the stored one.
        if (impl.O || impl.H() != compositeKeyHash) {
            k0.n_2.u(compositeKeyHash, impl, compositeKeyHash, setHash)
        }
        k0.d_2.U(materialized, impl, v1.i_2.c)
        // Every group opened with T must be closed by a matching q(false) before q(true) ends the
        // node.
        impl.T(1365604614)
        val companion = w0.l_2.a
        if (title != null) {
            t.c_2.a(impl, androidx.compose.foundation.layout.c_2.b(companion, Spacing.gap))
            OverlineText(title, null, 0L, impl, 6)
        }
        impl.q(false)
        impl.T(1365609343)
        // Each row gets its own group, so whether a divider follows is tracked per index.
        stats.forEachIndexed { idx, stat ->
            StatRow(stat, null, impl, 0)
            impl.T(1365611596)
            // Divider between rows, not after the last one
            if (idx != stats.lastIndex) {
                // A filled strip of height 1 in the divider colour. A single stat shows none.
                t.c_2.a(
                    impl,
                    androidx.compose.foundation.a.b(
                        androidx.compose.foundation.layout.c_2.b(androidx.compose.foundation.layout.c_2.a, 1),
                        AppColors.divider,
                        rectangle
                    )
                )
            }
            impl.q(false)
        }
        impl.q(false)
        impl.q(true)
        resolvedModifier = companion
    }
    val scope = impl.s()
    if (scope != null) {
        // Re-run with the same arguments on recomposition
        scope.d = { restartComposer: m_2, _: Int ->
            StatsList(stats, resolvedModifier, title, restartComposer, changed or 1)
        }
    }
}

/**
 * Shows the text followed by an accent-coloured dot in the same style.
 */
fun SectionTitle(text: String, modifier: o_2?, composer: m_2, changed: Int, defaults: Int) {
    val impl = composer as r_2
    impl.V(-684539895)
    // Bit 2 of defaults means the caller omitted modifier. The modifier is then marked static and
    // replaced by w0.l_2.a.
    val modifierDefaulted = defaults and 2
    val dirty: Int
    var resolvedModifier: o_2?
    if (modifierDefaulted != 0) {
        dirty = changed or 0x30
        resolvedModifier = modifier
    } else {
        resolvedModifier = modifier
        // 32 flags modifier as changed since the last pass, and 16 as unchanged.
        dirty = (if (impl.g(modifier)) 32 else 16) or changed
    }
    if ((dirty and 0x13) == 18 && impl.y()) {
        impl.M()
    } else {
        if (modifierDefaulted != 0) {
            resolvedModifier = w0.l_2.a
        }
        // Starts from the style held by the x5_2.a composition local.
        val style = i0_2.a((impl.l(x5_2.a) as w5_2).d, 0L, 0L, t_2.g, null, 0L, 0L, null, 16777211)
        val measurePolicy = n0_2.a(t.j_2.a, w0.b_2.k, impl, 48)
        val compositeKeyHash = impl.P
        val localMap = impl.n()
        val materialized = w0.a.c(impl, resolvedModifier)
        val factory = v1.i_2.b
        // Emit the row node
        impl.X()
        if (impl.O) {
            impl.m(factory)
        } else {
            impl.g0()
        }
        k0.d_2.U(measurePolicy, impl, v1.i_2.e)
        k0.d_2.U(localMap, impl, v1.i_2.d)
        val setHash = v1.i_2.f
        if (impl.O || impl.H() != compositeKeyHash) {
            k0.n_2.u(compositeKeyHash, impl, compositeKeyHash, setHash)
        }
        k0.d_2.U(materialized, impl, v1.i_2.c)
        r5_2.b(text, null, AppColors.text, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, style, impl, 390, 0, 65530)
        r5_2.b(".", null, AppColors.accent, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, style, impl, 390, 0, 65530)
        impl.q(true)
    }
    val scope = impl.s()
    if (scope != null) {
        scope.d = { restartComposer: m_2, _: Int ->
            SectionTitle(text, resolvedModifier, restartComposer, changed or 1, defaults)
        }
    }
}

fun StatRow(stat: Stat, modifier: o_2?, composer: m_2, changed: Int) {
    val impl = composer as r_2
    impl.V(-70582542)
    var resolvedModifier: o_2?
    if ((((if (impl.g(stat)) 4 else 2) or changed or 0x30) and 0x13) == 18 && impl.y()) {
        impl.M()
        resolvedModifier = modifier
    } else {
        val rowModifier = androidx.compose.foundation.layout.c_2.d(androidx.compose.foundation.layout.c_2.a, 44, 0.0f, 2)
        val measurePolicy = n0_2.a(t.j_2.a, w0.b_2.k, impl, 48)
        val compositeKeyHash = impl.P
        val localMap = impl.n()
        val materialized = w0.a.c(impl, rowModifier)
        val factory = v1.i_2.b
        // Emit the row node
        impl.X()
        if (impl.O) {
            impl.m(factory)
        } else {
            impl.g0()
        }
        k0.d_2.U(measurePolicy, impl, v1.i_2.e)
        k0.d_2.U(localMap, impl, v1.i_2.d)
        val setHash = v1.i_2.f
        if (impl.O || impl.H() != compositeKeyHash) {
            k0.n_2.u(compositeKeyHash, impl, compositeKeyHash, setHash)
        }
        k0.d_2.U(materialized, impl, v1.i_2.c)
        val label = stat.label
        val labelColor = AppColors.muted
        // The weight must be positive. With the literal 1.0, this never throws.
        if (!(1.0f > 0.0)) {
            throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
        }
        // Weight 1 with fill lets the label take all the width left over, pushing the value to the
        // end of the row.
        r5_2.b(
            label, LayoutWeightElement(1.0f, true), labelColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
            valueStyle, impl, 384, 1572864, 65528
        )
        t.c_2.a(impl, androidx.compose.foundation.layout.c_2.k(Spacing.gap))
        r5_2.b(
            stat.value, null, stat.valueColor, 0L, null, null, 0L, p2.i_2(6), 0L, 0, false, 0, 0,
            labelStyle, impl, 0, 1572864, 65018
        )
        impl.q(true)
        resolvedModifier = w0.l_2.a
    }
    val scope = impl.s()
    if (scope != null) {
        scope.d = { restartComposer: m_2, _: Int ->
            StatRow(stat, resolvedModifier, restartComposer, changed or 1)
        }
    }
}

fun OverlineText(text: String, modifier: o_2?, color: Long, composer: m_2, changed: Int) {
    val impl = composer as r_2
    impl.V(-1830716909)
    // When bits 6 of changed are clear, the caller has not settled text, so it is compared here.
    // 0x1b0 marks modifier and color as static.
    val dirty = (if ((changed and 6) == 0) changed or (if (impl.g(text)) 4 else 2) else changed) or 0x1b0
    var resolvedModifier: o_2?
    var resolvedColor = color
    if ((dirty and 0x93) == 146 && impl.y()) {
        impl.M()
        resolvedModifier = modifier
    } else {
        resolvedColor = AppColors.muted
        // Locale.ROOT keeps the upper-casing the same under every device locale, for example for
        // the letter i in Turkish.
        val upper = text.uppercase(Locale.ROOT)
        val style = i0_2(
            0L,
            z_2.Z(11),
            t_2.g,
            AppTypography.interFamily,
            z_2.Y(0.8),
            0,
            z_2.Z(14),
            16645977
        )
        val companion = w0.l_2.a
        // Masking with 0x3f0 keeps only the modifier and colour flag bits. The text flags stay
        // clear because upper is computed here.
        r5_2.b(
            upper, companion, resolvedColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
            style, impl, dirty and 0x3f0, 0, 65528
        )
        resolvedModifier = companion
    }
    val scope = impl.s()
    if (scope != null) {
        scope.d = { restartComposer: m_2, _: Int ->
            OverlineText(text, resolvedModifier, resolvedColor, restartComposer, changed or 1)
        }
    }
}
