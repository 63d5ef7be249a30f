/*
 * Small helpers grouped together: two Glance widget pieces that draw with the LocalTheme config,
 * and thin wrappers over Compose's pager, saveable state, mutable state and Json builder. There is
 * also a binary search over lazy-layout intervals, a bridge to CallbackToFutureAdapter, and a
 * worker factory base that falls back to reflection. The helpers share no state, and each depends
 * only on its arguments and, for the widget pieces, the current theme.
 */
package app.stack.ui

// Library code (a Compose pager, saveable and future helpers, a worker factory base) and stack
// pieces that nothing calls, which came in one file with the stack widget's content; out of the
// build (README).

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
    // A total of zero or less would divide by zero below, so an empty six-high bar is drawn at
    // fraction 0 instead.
    if (total <= 0L) {
        ProgressBar(0f, t.accent, t.track, 6, null)
        return
    }
    // Alpha per segment, fading from the first amount to the fourth; amounts past the fourth are
    // dropped, so the fractions can sum below 1. For example, amounts 600, 300 and 100 of 1000
    // give 0.6 at alpha 1, 0.3 at 0.65 and 0.1 at 0.4.
    val tones = listOf(1f, 0.65f, 0.4f, 0.25f)
    val segments = amounts.take(4).mapIndexed { i, v ->
        BarSegment(
            (v.toDouble() / total).toFloat(),
            t.accent.copy(alpha = tones.getOrElse(i) { 0.25f }),
        )
    }
    SegmentedBar(segments, t.track, 6)
}

@Composable
fun StackIcon() {
    val t = LocalTheme.current.config
    // Fills the available size with the theme's icon background, with StackGlyph drawn on top.
    Box(
        modifier = GlanceModifier.fillMaxSize().rounded(1).background(ColorProvider(t.iconBackground)),
    ) {
        StackGlyph()
    }
}

/**
 * Starts from the default Json configuration and applies builderAction to a copy of it.
 */
fun buildJson(builderAction: JsonBuilder.() -> Unit): Json = Json(Json.Default, builderAction)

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
    // Each page's content is PagerPage with its index; with no key, pages are identified only by
    // position.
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

/** Index of the interval that contains [itemIndex], found by binary search over the intervals' start indices. */
@OptIn(ExperimentalFoundationApi::class)
fun <T> intervalIndexOf(itemIndex: Int, intervals: MutableVector<IntervalList.Interval<T>>): Int {
    // Expects intervals sorted by startIndex with the first start at or before itemIndex; with no
    // intervals the loop is skipped and 0 is returned. Trace with starts 0, 5, 12: item 7 takes
    // middle 1 (start 5), moves left to 2, finds 7 below 12 and returns 1, while item 12 leaves
    // the loop with left 2 and returns 2.
    var right = intervals.size - 1
    var left = 0
    while (left < right) {
        val middle = (right - left) / 2 + left
        val start = intervals[middle].startIndex
        if (start == itemIndex) {
            return middle
        }
        // An equal start was handled above, so this interval starts past the item and the answer
        // lies to its left.
        if (start >= itemIndex) {
            right = middle - 1
            continue
        }
        left = middle + 1
        // Reading index left is in range because middle is below right here; if the item comes
        // before the next interval's start, middle's interval holds it.
        if (itemIndex < intervals[left].startIndex) {
            return middle
        }
    }
    return left
}

/** A state that notifies its readers on every write, even of the same value. */
fun invalidationState(): MutableState<Unit> = mutableStateOf(Unit, neverEqualPolicy())

/**
 * Message for a value that rememberSaveable's default saver cannot store in a Bundle.
 */
fun cannotBeSavedMessage(value: Any?): String =
    "$value cannot be saved using the current SaveableStateRegistry. The default implementation only supports types which can be stored inside the Bundle. Please consider implementing a custom Saver for this class and pass it to rememberSaveable()."

/**
 * The resolver receives a Completer, and completing it completes the returned future.
 */
fun <T> futureOf(resolver: CallbackToFutureAdapter.Resolver<T>): ListenableFuture<T> =
    CallbackToFutureAdapter.getFuture(resolver)

/**
 * Forwards to rememberSaveable, which re-runs init when any of the inputs change.
 */
@Composable
fun <T : Any> rememberSaved(
    vararg inputs: Any?,
    saver: Saver<T, out Any> = autoSaver(),
    init: () -> T,
): T = rememberSaveable(*inputs, saver = saver, init = init)

/**
 * A subclass supplies createWorker and may return null to ask for the reflective default.
 */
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
        // The reflective path needs a class that extends ListenableWorker, since asSubclass throws
        // otherwise, and that has a (Context, WorkerParameters) constructor.
        val worker = createWorker(appContext, workerClassName, workerParameters)
            ?: Class.forName(workerClassName).asSubclass(ListenableWorker::class.java)
                .getDeclaredConstructor(Context::class.java, WorkerParameters::class.java)
                .newInstance(appContext, workerParameters)
        // A worker that is already used has been started before, and WorkManager needs a fresh
        // instance for each run.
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
