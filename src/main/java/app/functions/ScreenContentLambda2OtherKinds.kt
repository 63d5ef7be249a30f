package app.functions

// The kinds of ScreenContentLambda2 that belong to other screens (all but 4, the "Remove everything"
// row of the More list). They wait here as they were recovered, out of the build, until those
// screens mend them into ScreenContentLambda2.Content (README).

import app.tasks.g1_2
import androidx.compose.foundation.layout.LayoutWeightElement
import app.alerts.ui.AlertRuleClickHandler
import app.alerts.ui.PageData
import app.alerts.ui.SetFlagAction
import app.controls.SwitchRows
import app.format.AgoStyle
import app.format.TextFormats
import app.market.AlertFire
import app.metrics.BlockTip
import app.metrics.HalvingCountdown
import app.metrics.IndicatorReading
import app.metrics.MempoolStats
import app.metrics.Network
import app.navigation.NavGraphContent
import app.velvadex.PinnedWidget
import app.settings.SettingsRows
import app.theme.AppColors
import app.theme.AppTypography
import app.typography.WidgetTextStyles
import space.cairn.util.WalletUtils
import space.cairn.widget.WidgetViewsKt
import app.widget2.CommonHelpers
import app.widget2.IndicatorRows
import h0.r5_2
import h0.s0_2
import h0.w5_2
import h0.x5_2
import java.time.Instant
import java.util.Locale
import k0.a1_2
import k0.r_2
import k4.b0_2
import t.i0_2
import t.n0_2
import t.q_2
import u3.v_2

/**
 * One Function3 serves eleven bodies chosen by kind, and content's type depends on kind. Kinds 7
 * and above never read changedArg. Receiver is cast only for kinds 0, 8, 10 and the else branch.
 * Any kind above 10 falls to else and must carry a List.
 */
internal fun ScreenContentLambda2.otherKinds(receiver: Any?, composerArg: Any?, changedArg: Any?): Any {
        val empty = k0.l_2.a
        val modifierCompanion = w0.l_2.a
        val glanceModifier = v_2.a
        when (kind) {
            0 -> {
                val padding = receiver as i0_2
                val composer = composerArg as k0.m_2
                var changed = (changedArg as Number).toInt()
                val navController = content as b0_2
                // Padding's bits in changed get 4 when g(padding) is true, else 2. Line 66 treats
                // 4 as a reason to build a new graph builder.
                if ((changed and 6) == 0) {
                    changed = changed or if ((composer as r_2).g(padding)) 4 else 2
                }
                // The flag bits must equal exactly 18 and y() must be true before this returns
                // early with nothing emitted.
                if ((changed and 0x13) == 18) {
                    val composerImpl = composer as r_2
                    if (composerImpl.y()) {
                        composerImpl.M()
                        return Unit
                    }
                }
                val fill = androidx.compose.foundation.layout.c_2.c
                val composerImpl = composer as r_2
                composerImpl.T(558880918)
                // The builder from H() is reused unless padding was marked 4, i(navController) is
                // true, or the stored value is still the empty marker.
                val invalid = ((changed and 0xe) == 4) or composerImpl.i(navController)
                var builder = composerImpl.H()
                if (invalid || builder === empty) {
                    builder = NavGraphContent(1, padding, navController)
                    composerImpl.d0(builder)
                }
                @Suppress("UNCHECKED_CAST")
                val graphBuilder = builder as (Any?) -> Unit
                // This must stay paired with T(558880918) so the calls to n6.z_2.f sit outside
                // that group.
                composerImpl.q(false)
                n6.z_2.f(navController, fill, null, null, null, null, null, graphBuilder, composerImpl, 384)
            }
            1 -> {
                val composer = composerArg as k0.m_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16) {
                    val composerImpl = composer as r_2
                    if (composerImpl.y()) {
                        composerImpl.M()
                        return Unit
                    }
                }
                val paddedModifier = androidx.compose.foundation.layout.b_2.g(modifierCompanion, 16)
                val page = content as PageData
                val columnPolicy = q_2.a(t.j_2.c, w0.b_2.m, composer, 0)
                val composerImpl = composer as r_2
                val groupKey = composerImpl.P
                val locals = composerImpl.n()
                val materialized = w0.a.c(composer, paddedModifier)
                val nodeFactory = v1.i_2.b
                // Emits the column layout node by hand
                composerImpl.X()
                // O picks between m(nodeFactory) and g0(). Both branches must run the same setters
                // below, in the same order.
                if (composerImpl.O) {
                    composerImpl.m(nodeFactory)
                } else {
                    composerImpl.g0()
                }
                k0.d_2.U(columnPolicy, composer, v1.i_2.e)
                k0.d_2.U(locals, composer, v1.i_2.d)
                val setCompositeKey = v1.i_2.f
                // The key setter runs only when O is true or H() no longer equals groupKey.
                if (composerImpl.O || composerImpl.H() != groupKey) {
                    k0.n_2.u(groupKey, composerImpl, groupKey, setCompositeKey)
                }
                k0.d_2.U(materialized, composer, v1.i_2.c)
                val title = page.title
                val typographyLocal = x5_2.a
                val titleStyle = (composerImpl.l(typographyLocal) as w5_2).h
                r5_2.b(title, null, (composerImpl.l(h0.u0_2.a) as s0_2).q, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer,
                        0, 0, 65530)
                t.c_2.a(composer, androidx.compose.foundation.layout.c_2.b(modifierCompanion, 2))
                val subtitle = page.subtitle
                val subtitleStyle = (composerImpl.l(typographyLocal) as w5_2).l
                r5_2.b(subtitle, null, AppColors.muted, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, subtitleStyle, composer, 384, 0, 65530)
                // This closes the column node opened at X(), so the title and subtitle above are
                // its children.
                composerImpl.q(true)
            }
            2 -> {
                val composer = composerArg as k0.m_2
                val changed = (changedArg as Number).toInt()
                @Suppress("UNCHECKED_CAST")
                val onToggle = content as Function1<Any?, Any?>
                if ((changed and 0x11) == 16) {
                    val composerImpl = composer as r_2
                    if (composerImpl.y()) {
                        composerImpl.M()
                        return Unit
                    }
                }
                val typographyLocal = x5_2.a
                val composerImpl = composer as r_2
                val bodyStyle = (composerImpl.l(typographyLocal) as w5_2).k
                val muted = AppColors.muted
                r5_2.b("Cairn will ping you every time a new block is mined. Fires roughly every 10 minutes — usually for the determined.",
                        androidx.compose.foundation.layout.b_2.h(modifierCompanion, 4, 8), muted, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, bodyStyle, composer, 438, 0, 65528)
                composerImpl.T(-1323129984)
                // A new click handler is made only when g(onToggle) is true or no handler is
                // stored yet.
                val invalid = composerImpl.g(onToggle)
                var onClick = composerImpl.H()
                if (invalid || onClick === empty) {
                    onClick = AlertRuleClickHandler(onToggle, 2)
                    composerImpl.d0(onClick)
                }
                @Suppress("UNCHECKED_CAST")
                val clickAction = onClick as () -> Unit
                composerImpl.q(false)
                SwitchRows.SwitchRow(true, clickAction, composerImpl, 6)
            }
            3 -> {
                val composer = composerArg as k0.m_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16) {
                    val composerImpl = composer as r_2
                    if (composerImpl.y()) {
                        composerImpl.M()
                        return Unit
                    }
                }
                val rowModifier = androidx.compose.foundation.layout.b_2.h(modifierCompanion, 14, 10)
                val verticalAlignment = w0.b_2.k
                val fire = content as AlertFire
                val rowPolicy = n0_2.a(t.j_2.a, verticalAlignment, composer, 48)
                val composerImpl = composer as r_2
                val rowKey = composerImpl.P
                val rowLocals = composerImpl.n()
                val rowMaterialized = w0.a.c(composer, rowModifier)
                val nodeFactory = v1.i_2.b
                // Emits the row layout node by hand
                composerImpl.X()
                if (composerImpl.O) {
                    composerImpl.m(nodeFactory)
                } else {
                    composerImpl.g0()
                }
                val setMeasurePolicy = v1.i_2.e
                k0.d_2.U(rowPolicy, composer, setMeasurePolicy)
                val setLocals = v1.i_2.d
                k0.d_2.U(rowLocals, composer, setLocals)
                val setCompositeKey = v1.i_2.f
                if (composerImpl.O || composerImpl.H() != rowKey) {
                    k0.n_2.u(rowKey, composerImpl, rowKey, setCompositeKey)
                }
                val setModifier = v1.i_2.c
                k0.d_2.U(rowMaterialized, composer, setModifier)
                // Weight must be greater than zero. Any value of zero or less throws here, before
                // a node is emitted.
                if (!(1.0f > 0.0)) {
                    throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
                }
                // With fill set to true, the column takes all row width left over. That pushes the
                // time text to the row's end.
                val element = LayoutWeightElement(1.0f, true)
                val columnPolicy = q_2.a(t.j_2.c, w0.b_2.m, composer, 0)
                val columnKey = composerImpl.P
                val columnLocals = composerImpl.n()
                val columnMaterialized = w0.a.c(composer, element)
                // Emits the weighted column node inside the row
                composerImpl.X()
                if (composerImpl.O) {
                    composerImpl.m(nodeFactory)
                } else {
                    composerImpl.g0()
                }
                k0.d_2.U(columnPolicy, composer, setMeasurePolicy)
                k0.d_2.U(columnLocals, composer, setLocals)
                if (composerImpl.O || composerImpl.H() != columnKey) {
                    k0.n_2.u(columnKey, composerImpl, columnKey, setCompositeKey)
                }
                k0.d_2.U(columnMaterialized, composer, setModifier)
                val title = fire.title
                val baseStyle = AppTypography.Default.rowTitle
                val titleStyle = e2.i0_2.a(baseStyle, 0L, 0L, null, baseStyle.a.f, 0L, 0L, null, 16777183)
                val colorSchemeLocal = h0.u0_2.a
                r5_2.b(title, null, (composerImpl.l(colorSchemeLocal) as s0_2).q, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 0, 0,
                        65530)
                // The T/q pair always runs, so the group exists whether or not detail is shown.
                composerImpl.T(-1997800636)
                // Null, empty and whitespace-only detail all skip the second line.
                if (!fire.detail.isNullOrBlank()) {
                    val detail = fire.detail
                    val detailStyle = (composerImpl.l(x5_2.a) as w5_2).l
                    r5_2.b(detail, null, AppColors.muted, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, detailStyle, composer, 384, 0, 65530)
                }
                composerImpl.q(false)
                // This closes the weighted column. The second q(true) at the end closes the row,
                // so the time text lands in the row beside the column.
                composerImpl.q(true)
                val firedAt = fire.firedAt
                val instant = Instant.ofEpochMilli(firedAt)
                val timeText = TextFormats.formatInstant(instant, AgoStyle.BARE, 4)
                val timeStyle = (composerImpl.l(x5_2.a) as w5_2).o
                r5_2.b(timeText, null, AppColors.muted, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, timeStyle, composer, 384, 0, 65530)
                composerImpl.q(true)
            }
            5 -> {
                val composer = composerArg as k0.m_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16) {
                    val composerImpl = composer as r_2
                    if (composerImpl.y()) {
                        composerImpl.M()
                        return Unit
                    }
                }
                // Values of j() below 3 show "Next"; 3 or more show "Done".
                r5_2.b(if ((content as w.d_2).j() < 3) "Next" else "Done", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0,
                        0, null, composer, 0, 0, 131070)
            }
            6 -> {
                val composer = composerArg as k0.m_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16) {
                    val composerImpl = composer as r_2
                    if (composerImpl.y()) {
                        composerImpl.M()
                        return Unit
                    }
                }
                val rowModifier = androidx.compose.foundation.layout.b_2.h(modifierCompanion, 16, 14)
                val verticalAlignment = w0.b_2.k
                val widget = content as PinnedWidget
                val rowPolicy = n0_2.a(t.j_2.a, verticalAlignment, composer, 48)
                val composerImpl = composer as r_2
                val rowKey = composerImpl.P
                val rowLocals = composerImpl.n()
                val rowMaterialized = w0.a.c(composer, rowModifier)
                val nodeFactory = v1.i_2.b
                // Emits the row layout node by hand
                composerImpl.X()
                if (composerImpl.O) {
                    composerImpl.m(nodeFactory)
                } else {
                    composerImpl.g0()
                }
                val setMeasurePolicy = v1.i_2.e
                k0.d_2.U(rowPolicy, composer, setMeasurePolicy)
                val setLocals = v1.i_2.d
                k0.d_2.U(rowLocals, composer, setLocals)
                val setCompositeKey = v1.i_2.f
                if (composerImpl.O || composerImpl.H() != rowKey) {
                    k0.n_2.u(rowKey, composerImpl, rowKey, setCompositeKey)
                }
                val setModifier = v1.i_2.c
                k0.d_2.U(rowMaterialized, composer, setModifier)
                if (!(1.0f > 0.0)) {
                    throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
                }
                val element = LayoutWeightElement(1.0f, true)
                val columnPolicy = q_2.a(t.j_2.c, w0.b_2.m, composer, 0)
                val columnKey = composerImpl.P
                val columnLocals = composerImpl.n()
                val columnMaterialized = w0.a.c(composer, element)
                // Emits the weighted column node inside the row
                composerImpl.X()
                if (composerImpl.O) {
                    composerImpl.m(nodeFactory)
                } else {
                    composerImpl.g0()
                }
                k0.d_2.U(columnPolicy, composer, setMeasurePolicy)
                k0.d_2.U(columnLocals, composer, setLocals)
                if (composerImpl.O || composerImpl.H() != columnKey) {
                    k0.n_2.u(columnKey, composerImpl, columnKey, setCompositeKey)
                }
                k0.d_2.U(columnMaterialized, composer, setModifier)
                val name = widget.name
                val typographyLocal = x5_2.a
                val nameStyle = (composerImpl.l(typographyLocal) as w5_2).h
                r5_2.b(name, null, (composerImpl.l(h0.u0_2.a) as s0_2).q, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, nameStyle, composer,
                        0, 0, 65530)
                t.c_2.a(composer, androidx.compose.foundation.layout.c_2.b(modifierCompanion, 2))
                val numberText = g1_2.e(widget.number, "#")
                val numberStyle = (composerImpl.l(typographyLocal) as w5_2).l
                val muted = AppColors.muted
                r5_2.b(numberText, null, muted, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, numberStyle, composer, 384, 0, 65530)
                // The column closes here, so "›" is a row child after the weighted column and sits
                // at the far end.
                composerImpl.q(true)
                r5_2.b("›", null, muted, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, (composerImpl.l(typographyLocal) as w5_2).e, composer,
                        390, 0, 65530)
                composerImpl.q(true)
            }
            // Kind 7, the halving widget's days, is HalvingCountdownContent in app/ui2.
            8 -> {
                val scope = receiver as x3.h_2
                val composer = composerArg as k0.m_2
                val mempool = content as MempoolStats?
                CommonHelpers.FeeRate(mempool?.fee, composer, 0)
                t0.c_2.h(t0.a.u(glanceModifier, 2), composer, 0)
                // Both blocks and txCount are null when mempool is null.
                val blockCount: Number? = mempool?.blockCount()
                val txCount: Number? = mempool?.txCount
                val blocksText = if (blockCount != null) {
                    // A blockCount of 1 gives "~1 block", and 3 gives "~3 blocks". Any fraction is
                    // dropped by toInt.
                    val count = blockCount.toInt()
                    "~" + count + " " + (if (count == 1) "block" else "blocks")
                } else {
                    null
                }
                val txText = if (txCount != null) {
                    val count = txCount.toLong()
                    (if (count >= 1000000L) {
                        String.format(Locale.ENGLISH, "%.1fM", count / 1E06)
                    } else if (count >= 1000L) {
                        String.format(Locale.ENGLISH, "%.0fk", count / 1000.0)
                    } else {
                        String.format(Locale.ENGLISH, "%,d", count)
                    }) + " tx"
                } else {
                    null
                }
                // If only one part is present it shows alone with no separator. If both are null
                // the text falls back to "—".
                val summary = listOfNotNull(blocksText, txText).joinToString(" · ")
                WalletUtils.WidgetText(if (summary.isEmpty()) "—" else summary, null, WidgetTextStyles.mutedTextStyle(11, composer, 54, 0), 1, composer, 3072, 2)
                t0.c_2.h((scope as x3.i_2).a(glanceModifier), composer, 0)
                // A null mempool passes an empty list and a count of 0.
                val blocks = mempool?.blocks ?: emptyList()
                CommonHelpers.MempoolBlocks(blocks, mempool?.blockCount() ?: 0, composer, 384)
            }
            9 -> {
                val composer = composerArg as k0.m_2
                val network = content as Network?
                var hashrateText = "—"
                if (network != null) {
                    val hashrate = network.hashrate
                    if (hashrate != null) {
                        // Hashrate is in H/s; shown as EH/s
                        hashrateText = String.format(Locale.ENGLISH, "%.0f", hashrate.toDouble() / 1E18)
                    }
                }
                WidgetViewsKt.BigNumber(hashrateText, 30, null, 0, WidgetViewsKt.unitLabel("EH/s", 11, 4, composer, 0), null, composer, 48, 44)
                t0.c_2.h(t0.a.z(glanceModifier, 4), composer, 0)
                WalletUtils.WidgetText("EH/s", null, WidgetTextStyles.mutedTextStyle(11, composer, 54, 0), 0, composer, 6, 10)
            }
            // Kind 10, the block height widget's last-block row, is LastBlockRow in app/widget2/CommonHelpers.kt.
            else -> {
                val scope = receiver as x3.h_2
                val composer = composerArg as k0.m_2
                val composerImpl = composer as r_2
                composerImpl.T(-1562010209)
                val readings = content as List<*>
                // A spacer goes only between readings, never after the last one. An empty list
                // emits no rows but still shows the caption.
                readings.forEachIndexed { index, reading ->
                    IndicatorRows.IndicatorRow(reading as IndicatorReading, composerImpl, 0)
                    // The T/q pair runs for every item, including the last, so the optional spacer
                    // never shifts group structure.
                    composerImpl.T(-1562007836)
                    if (index < readings.lastIndex) {
                        t0.c_2.h(t0.a.u(glanceModifier, 10), composerImpl, 0)
                    }
                    composerImpl.q(false)
                }
                composerImpl.q(false)
                t0.c_2.h((scope as x3.i_2).a(glanceModifier), composerImpl, 0)
                WalletUtils.WidgetText("via BRK", null, WidgetTextStyles.captionTextStyle(composerImpl), 0, composerImpl, 6, 10)
            }
        }
        return Unit
}
