/*
 * Renders Glance widget content for a bitcoin stack: a header, one entry's card, or a total across
 * entries. StackDetail picks the layout from the active entry and the widget width. StackCard and
 * TotalStackSummary take a StackSnapshot from each entry's state when it is a ChartHost or
 * ChartCached. They turn sat amounts into BTC and fiat figures and pass them into renderBadge's
 * content lambda. formatToWidth is a standalone number-formatting helper.
 */
package app.stack.ui

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.TargetedFlingBehavior
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.layout.IntervalList
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.autoSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.unit.Dp
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.glance.GlanceModifier
import androidx.glance.LocalSize
import androidx.glance.background
import androidx.glance.layout.Box
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.unit.ColorProvider
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.fetch.result.ChartCached
import app.fetch.result.ChartHost
import app.market.StackSnapshot
import app.widget5.StackEntry
import app.widget5.StackTotals
import app.widget5.StackWidget
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import space.cairn.widget.Dot
import app.widget5.StackEmptyContent
import space.cairn.widget.LocalWidgetTheme as LocalTheme
import space.cairn.widget.TintModel as NoIcon
import space.cairn.widget.colorFor as renderStackValue
import space.cairn.widget.renderChip as renderBadge
import java.lang.reflect.InvocationTargetException
import java.util.Locale

@Composable
fun StackDetail(
    entries: List<StackEntry>,
    active: StackEntry?,
    expanded: Boolean,
) {
    // With no active entry, only the header badge is drawn, whatever the entries or width.
    if (active == null) {
        return StackHeader()
    }
    // Despite its name, this holds the widget width from LocalSize.
    val currentLocalDensity = LocalSize.current.width
    // Wide widgets show the total of entries whose displayAmount is true. Narrower ones show the
    // active card, forced into the expanded (hidden-amount) form when that entry does not display
    // its amount.
    if (currentLocalDensity >= StackWidget.WIDE_SIZE.width) TotalStackSummary(
        entries.filter { it.displayAmount },
    ) else StackCard(
        entry = active,
        expanded = expanded || !active.displayAmount,
    )
}

@Composable
fun StackHeader() {
    val t = LocalTheme.current.colors
    renderBadge("Stack", Dot(color = t.stackTint), null, 0) {
        StackEmptyContent.Content()
    }
}

@Composable
fun StackCard(entry: StackEntry, expanded: Boolean) {
    val param = LocalTheme.current.colors
    val state = entry.state
    // Any other state type yields null, so the derived values below fall to null or their
    // defaults.
    val resolver = (state as? ChartHost<StackSnapshot>)?.value
        ?: (state as? ChartCached<StackSnapshot>)?.value
    // Long names don't fit the badge, so they fall back to the generic title.
    val title = if (entry.def.name.length > 22) "Stack" else entry.def.name

    // Expanded cards skip all value math and show only HiddenAmount.
    if (expanded) {
        renderBadge(title, NoIcon(), null, 0) {
            HiddenAmount(param)
        }
        return
    }
    // Sats are divided by 100,000,000 to get BTC; for example, 150,000,000 sats gives 1.5.
    val marketBtc = resolver?.aggregate?.sats?.toDouble()?.div(100_000_000.0)
    val fiat = resolver?.fiat?.symbol ?: "$"
    val costBasis = resolver?.costBasis
    val spotFiatPerBtc = resolver?.spotFiatPerBtc
    // Each open lot adds its remaining BTC times spot minus its cost. For example, 50,000,000 sats
    // bought at 20,000 with spot at 30,000 gives 0.5 × 10,000 = 5,000.
    val unrealized = if (costBasis != null && spotFiatPerBtc != null) {
        val spot = spotFiatPerBtc.toDouble()
        costBasis.openLots.sumOf { lot ->
            (lot.remainingSat.toDouble() / 100_000_000.0) * (spot - lot.costBasisFiatPerBtc)
        }
    } else {
        null
    }
    val costBasisFiatValue = resolver?.costBasis?.openLotsFiatValue()
    // The positive-value check keeps the division off zero. For example, 5,000 over a lot value of
    // 10,000 gives 50 percent.
    val unrealizedPercent = if (costBasisFiatValue != null && costBasisFiatValue > 0.0 && unrealized != null) {
        (unrealized / costBasisFiatValue) * 100
    } else {
        null
    }
    renderBadge(
        title,
        Dot(
            color = renderStackValue(entry.state, param),
        ),
        null,
        0,
    ) {
        StackValue(marketBtc, resolver, fiat, unrealizedPercent, param)
    }
}

@Composable
fun TotalStackSummary(entries: List<StackEntry>) {
    val theme = LocalTheme.current.colors
    // Entries without a usable snapshot are left out of every total below.
    val getMeasureValue = entries.mapNotNull { entry ->
        val state = entry.state
        val s = (state as? ChartHost<StackSnapshot>)?.value
            ?: (state as? ChartCached<StackSnapshot>)?.value
        s?.let {
            entry.def to it
        }
    }
    val totalSats = getMeasureValue.sumOf { (_, s) -> s.aggregate.sats }
    val totalBtc = totalSats / 100_000_000.0
    val marketValues = getMeasureValue.mapNotNull { it.second.marketValueFiat }
    // This stays null when no snapshot has a market value, rather than showing a zero sum.
    val marketTotal = marketValues.takeIf { it.isNotEmpty() }?.sumOf { it }
    // The currency symbol comes from the first snapshot only, with "$" when there is none.
    val marketValueFiatValue = getMeasureValue.firstOrNull()?.second?.fiat?.symbol ?: "$"
    // The icon tint follows the first entry's state even if it has no snapshot, and falls back to
    // the accent only when there are no entries.
    val getHeightProgress = entries.firstOrNull()?.state
    val iconColor = getHeightProgress?.let { renderStackValue(it, theme) }
        ?: theme.accent

    renderBadge(
        "Total stack",
        Dot(color = iconColor),
        null,
        0,
    ) {
        StackTotals(totalBtc, marketTotal, marketValueFiatValue, getMeasureValue, totalSats)
    }
}

/** Formats [value] with the most decimals (8, 6, 4, 2, 1) that still fit in [maxLength] characters. */
fun formatToWidth(maxLength: Int, value: Double): String {
    val decimals = intArrayOf(8, 6, 4, 2, 1)
    // The first precision that fits wins. For example, with maxLength 10, 1234.5 fails at 8 and 6
    // decimals (14 and 12 chars) and returns "1,234.5000".
    for (i in 0 until 5) {
        // Locale.ENGLISH fixes comma grouping and the dot decimal, whatever the device locale.
        val formatted = String.format(Locale.ENGLISH, "%,." + decimals[i] + "f", value)
        if (formatted.length <= maxLength) {
            return formatted
        }
    }
    // This no-decimal fallback is returned even if it is still longer than maxLength.
    return String.format(Locale.ENGLISH, "%,.0f", value)
}
