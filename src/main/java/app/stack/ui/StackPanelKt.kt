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
import app.ui.bars.ProgressBar
import app.ui.bars.SegmentedBar
import app.widget5.StackEntry
import app.widget5.StackTotals
import app.widget5.StackWidget
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import space.cairn.widget.BarSegment
import space.cairn.widget.Dot
import space.cairn.widget.LocalTheme
import space.cairn.widget.NoIcon
import space.cairn.widget.renderBadge
import space.cairn.widget.renderStackValue
import java.lang.reflect.InvocationTargetException
import java.util.Locale

/** A segmented bar of the first four [amounts]' shares of [total]; an empty bar when [total] isn't positive. */
@Composable
fun StackShareBar(
    amounts: List<Long>,
    total: Long,
) {
    val t = LocalTheme.current.config
    if (total <= 0L) {
        ProgressBar(0f, t.accent, t.track, 6, null)
        return
    }
    val tones = listOf(1f, 0.65f, 0.4f, 0.25f)
    // Shares are taken against total, not the sum of the first four, so with more than four
    // amounts the bar stays short of full. For [50, 30, 20] of 100 the segments are 0.5, 0.3 and
    // 0.2.
    val segments = amounts.take(4).mapIndexed { i, v ->
        BarSegment(
            (v.toDouble() / total).toFloat(),
            t.accent.copy(alpha = tones.getOrElse(i) { 0.25f }),
        )
    }
    SegmentedBar(segments, t.track, 6)
}

@Composable
fun StackDetail(
    entries: List<StackEntry>,
    active: StackEntry?,
    expanded: Boolean,
) {
    if (active == null) {
        return StackHeader()
    }
    val currentLocalDensity = LocalSize.current.width
    // Only wide layouts show the total, and entries that hide their amount are left out of it.
    if (currentLocalDensity >= StackWidget.WIDE_SIZE.width) TotalStackSummary(
        entries.filter { it.displayAmount },
    ) else StackCard(
        entry = active,
        expanded = expanded || !active.displayAmount,
    )
}

@Composable
fun StackHeader() {
    val t = LocalTheme.current.config
    renderBadge("Stack", Dot(color = t.stackTint), null, 0) {
        EmptyStackMessage()
    }
}

@Composable
fun StackIcon() {
    val t = LocalTheme.current.config
    Box(
        modifier = GlanceModifier.fillMaxSize().rounded(1).background(ColorProvider(t.iconBackground)),
    ) {
        StackGlyph()
    }
}

fun buildJson(builderAction: JsonBuilder.() -> Unit): Json = Json(Json.Default, builderAction)

@Composable
fun StackCard(entry: StackEntry, expanded: Boolean) {
    val param = LocalTheme.current.config
    val state = entry.state
    // A live value is preferred over the cached one. The result is null when the state is neither
    // kind, and every figure below then falls back to null or "$".
    val resolver = (state as? ChartHost<StackSnapshot>)?.value
        ?: (state as? ChartCached<StackSnapshot>)?.cached
    // Long names don't fit the badge, so they fall back to the generic title.
    val title = if (entry.definition.name.length > 22) "Stack" else entry.definition.name

    if (expanded) {
        renderBadge(title, NoIcon(), null, 0) {
            HiddenAmount(param)
        }
        return
    }
    // 100_000_000 sats make one BTC.
    val marketBtc = resolver?.aggregate?.sats?.toDouble()?.div(100_000_000.0)
    val fiat = resolver?.fiat?.symbol ?: "$"
    val costBasis = resolver?.costBasis
    val spotFiatPerBtc = resolver?.spotFiatPerBtc
    val unrealized = if (costBasis != null && spotFiatPerBtc != null) {
        val spot = spotFiatPerBtc.toDouble()
        // Each open lot gains its remaining BTC times the spot price minus its cost per BTC.
        // 50_000_000 sats bought at 40,000 with spot at 60,000 gives 0.5 × 20,000 = 10,000.
        costBasis.openLots.sumOf { lot ->
            (lot.remainingSat.toDouble() / 100_000_000.0) * (spot - lot.costBasisFiatPerBtc)
        }
    } else {
        null
    }
    val costBasisFiatValue = resolver?.costBasis?.openLotsFiatValue()
    // The positive-value check keeps a zero or negative cost value out of the division.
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

/** A horizontal pager with centered pages, no extra pages kept beyond the viewport and no item keys. */
@Composable
fun ContentPager(
    modifier: Modifier,
    state: PagerState,
    contentPadding: PaddingValues,
    flingBehavior: TargetedFlingBehavior,
    userScrollEnabled: Boolean,
    pageSpacing: Dp,
    pageSize: PageSize,
    pageNestedScrollConnection: NestedScrollConnection,
    verticalAlignment: Alignment.Vertical,
    snapPosition: SnapPosition,
) {
    HorizontalPager(
        state = state,
        modifier = modifier,
        contentPadding = contentPadding,
        pageSize = pageSize,
        beyondViewportPageCount = 0,
        pageSpacing = pageSpacing,
        verticalAlignment = verticalAlignment,
        flingBehavior = flingBehavior,
        userScrollEnabled = userScrollEnabled,
        reverseLayout = false,
        key = null,
        pageNestedScrollConnection = pageNestedScrollConnection,
        snapPosition = snapPosition,
    ) { page ->
        PagerPage(page)
    }
}

@Composable
fun GlanceSpacer(modifier: GlanceModifier) {
    Spacer(modifier)
}

@Composable
fun TotalStackSummary(entries: List<StackEntry>) {
    val theme = LocalTheme.current.config
    val getMeasureValue = entries.mapNotNull { entry ->
        val state = entry.state
        val s = (state as? ChartHost<StackSnapshot>)?.value
            ?: (state as? ChartCached<StackSnapshot>)?.cached
        s?.let {
            entry.definition to it
        }
    }
    val totalSats = getMeasureValue.sumOf { (_, s) -> s.aggregate.sats }
    val totalBtc = totalSats / 100_000_000.0
    val marketValues = getMeasureValue.mapNotNull { it.second.marketValueFiat }
    // This stays null, not zero, when no entry has a fiat market value.
    val marketTotal = marketValues.takeIf { it.isNotEmpty() }?.sumOf { it }
    // The currency symbol comes from the first entry that has a value, even when other entries use
    // another currency.
    val marketValueFiatValue = getMeasureValue.firstOrNull()?.second?.fiat?.symbol ?: "$"
    val getHeightProgress = entries.firstOrNull()?.state
    // The dot colour follows the first entry's state even if that entry had no value and was
    // skipped above.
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

/** Index of the interval that contains [itemIndex], found by binary search over the intervals' start indices. */
@OptIn(ExperimentalFoundationApi::class)
fun <T> intervalIndexOf(itemIndex: Int, intervals: MutableVector<IntervalList.Interval<T>>): Int {
    var right = intervals.size - 1
    var left = 0
    while (left < right) {
        // Intervals must be non-empty and sorted by ascending startIndex, with itemIndex at or
        // after the first start. For starts [0, 5, 10] and itemIndex 7, middle 1 has start 5 < 7,
        // so left becomes 2; 7 < 10, so 1 is returned.
        val middle = (right - left) / 2 + left
        val start = intervals[middle].startIndex
        if (start == itemIndex) {
            return middle
        }
        if (start >= itemIndex) {
            right = middle - 1
            continue
        }
        left = middle + 1
        // middle < right here, so left stays in bounds. An item before the next interval's start
        // belongs to middle's interval.
        if (itemIndex < intervals[left].startIndex) {
            return middle
        }
    }
    // Reached when the range narrows to one interval, which is the last one starting at or before
    // itemIndex.
    return left
}

/** Formats [value] with the most decimals (8, 6, 4, 2, 1) that still fit in [maxLength] characters. */
fun formatToWidth(maxLength: Int, value: Double): String {
    val decimals = intArrayOf(8, 6, 4, 2, 1)
    for (i in 0 until 5) {
        // Grouping commas count toward the length. Locale.ENGLISH keeps "," as the grouping mark
        // and "." as the decimal mark whatever the device locale. For 1234.5 and maxLength 8, the
        // 8, 6 and 4 decimal forms are too long (14, 12 and 10 characters), and "1,234.50" fits.
        val formatted = String.format(Locale.ENGLISH, "%,." + decimals[i] + "f", value)
        if (formatted.length <= maxLength) {
            return formatted
        }
    }
    // This whole-number form is returned even when it is longer than maxLength.
    return String.format(Locale.ENGLISH, "%,.0f", value)
}

/** A state that notifies its readers on every write, even of the same value. */
fun invalidationState(): MutableState<Unit> = mutableStateOf(Unit, neverEqualPolicy())

fun cannotBeSavedMessage(value: Any?): String =
    "$value cannot be saved using the current SaveableStateRegistry. The default implementation only supports types which can be stored inside the Bundle. Please consider implementing a custom Saver for this class and pass it to rememberSaveable()."

fun <T> futureOf(resolver: CallbackToFutureAdapter.Resolver<T>): ListenableFuture<T> =
    CallbackToFutureAdapter.getFuture(resolver)

@Composable
fun <T : Any> rememberSaved(
    vararg inputs: Any?,
    saver: Saver<T, out Any> = autoSaver(),
    init: () -> T,
): T = rememberSaveable(*inputs, saver = saver, init = init)

abstract class FallbackWorkerFactory {
    abstract fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters,
    ): ListenableWorker?

    /** Uses [createWorker], falling back to reflective construction when it returns null. */
    @Throws(
        ClassNotFoundException::class,
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class,
    )
    fun createWorkerWithDefaultFallback(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters,
    ): ListenableWorker {
        val worker = createWorker(appContext, workerClassName, workerParameters)
            ?: Class.forName(workerClassName).asSubclass(ListenableWorker::class.java)
                .getDeclaredConstructor(Context::class.java, WorkerParameters::class.java)
                .newInstance(appContext, workerParameters)
        // A worker instance may run only once, so an instance that has already been invoked is
        // rejected whether it came from createWorker or from reflection.
        if (worker.isUsed) {
            throw IllegalStateException(
                "WorkerFactory (" + javaClass.name + ") returned an instance of a ListenableWorker (" +
                    workerClassName +
                    ") which has already been invoked. createWorker() must always return a new instance of a ListenableWorker.",
            )
        }
        return worker
    }
}
