package app.market

import android.content.Context
import android.util.Log
import app.cache.ChartCacheEntry
import app.metrics.ChartRequest
import app.metrics.OnChainIndicator
import app.fetch.result.ChartCached
import app.fetch.result.ChartUnavailable
import app.fetch.result.ChartWithTime
import app.fetch.result.DataState
import app.gesture.DragCallback
import app.gesture.DragCancelled
import app.gesture.DragNode
import app.holder.StateHolder
import app.input.awaitGestures
import app.layout.DragOptions
import app.motion.Tracker
import app.pointer.PointerScope
import app.session.SessionConfig
import app.session.SessionHost
import app.session.SessionOptions
import app.store.StateStore
import app.ui.GestureConfig
import java.time.Instant
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.isActive
import space.cairn.data.models.IndicatorChart

internal suspend fun ChartRepository.loadChart(
    indicator: OnChainIndicator,
    request: ChartRequest,
): DataState<IndicatorChart> {
    // The key joins indicator name and range, so one indicator cached at two ranges keeps two
    // separate entries.
    val key = "${indicator.name}|${request.rangeKey}"
    // Sources are tried in registry order, and the first usable chart returns at once, so later
    // sources are not called.
    for (source in sourceRegistry.sources) {
        try {
            val chart = source.fetchChart(indicator, request)
            // Charts with fewer than two points are skipped without caching.
            if (chart != null && chart.points.size >= 2) {
                val json = this.json.encodeToString(IndicatorChart.serializer(), chart)
                chartDao.put(
                    ChartCacheEntry(
                        chart.fetchedAtEpochMs,
                        key,
                        json,
                    )
                )
                return ChartWithTime(chart, Instant.ofEpochMilli(chart.fetchedAtEpochMs))
            }
        } catch (t: Throwable) {
            // A failing source is only logged, and the loop moves on to the next source.
            Log.w("OnChainRepo", "Chart ${source.id}/$indicator/${request.rangeKey} failed: ${t.message}")
        }
    }
    // This is reached only when no source gave a chart with at least two points.
    val cached = chartDao.get(key)
    val chart = cached?.let {
        // A cached entry that fails to decode is treated the same as no entry.
        runCatching { json.decodeFromString(IndicatorChart.serializer(), it.json) }.getOrNull()
    }
    return if (cached != null && chart != null) {
        ChartCached(chart, Instant.ofEpochMilli(cached.fetchedAtEpochMs), "Showing last-saved chart")
    } else {
        // This carries the current clock time, because there is no fetch time to report.
        ChartUnavailable("Chart unavailable", clock.instant())
    }
}

internal suspend fun DragNode.listenForDrags(
    scope: CoroutineScope,
    pointerScope: PointerScope,
    config: GestureConfig,
    options: DragOptions,
    onStart: DragCallback,
    onStop: DragCallback,
    tracker: Tracker,
) {
    try {
        val state = dragState
        var pendingDrag: Any? = null
        pointerScope.awaitGestures {
            // Each call gets the previous call's result, so drag state carries over between
            // gesture rounds.
            pendingDrag = trackDrag(onStop, pendingDrag, state, config, tracker, onStart, options)
        }
    } catch (ce: CancellationException) {
        channel?.trySend(DragCancelled)
        // DragCancelled is sent first; the cancellation is rethrown only if the outer scope is
        // inactive, otherwise the function returns normally.
        if (!scope.isActive) throw ce
    }
}

internal suspend fun StateHolder.observeState(
    scope: CoroutineScope,
    host: SessionHost,
    target: StateFlow<Any?>,
    context: Context,
    store: StateStore,
    config: SessionConfig,
    options: SessionOptions,
) {
    // Updated from inside the collector, so it is kept across emissions.
    var latest = current
    // A new value cancels an unfinished update, and latest then keeps its previous value.
    state.collectLatest { value ->
        latest = update(host, value, latest, target, context, store, config, options, scope)
    }
}
