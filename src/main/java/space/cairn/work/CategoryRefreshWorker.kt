package space.cairn.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlin.coroutines.cancellation.CancellationException
import app.alerts3.AlertChecker
import app.alerts3.RefreshScheduler
import app.widget.ProgressState
import app.widget.WidgetUpdater

/**
 * Template Method base for all per-category refresh workers.
 *
 * Subclasses only implement [category] and [fetchData]; the generic lifecycle
 * (alert gate, widget update, error handling, reschedule) is handled here.
 */
abstract class CategoryRefreshWorker(
    appContext: Context,
    params: WorkerParameters,
    protected val scheduler: RefreshScheduler,
    protected val gate: AlertChecker
) : CoroutineWorker(appContext, params) {

    abstract val category: ProgressState
    abstract suspend fun fetchData()

    /** Override to skip the widget update for a category. */
    protected open val enabled: Boolean = true

    /** Override when the schedule depends on runtime state (e.g. stack backoff). */
    protected open suspend fun scheduleNext() {
        val current = category
        scheduler.enqueueWorker(current, RefreshScheduler.intervalFor(current))
    }

    override suspend fun doWork(): Result {
        // Stays true when the gate itself fails, so the regular schedule is kept.
        var hasAlert = true
        try {
            hasAlert = gate.checkForegroundAlert(category)
            if (hasAlert) {
                fetchData()
                // Reached only when fetchData returned without throwing, so the widget never
                // redraws after a failed fetch.
                if (enabled) WidgetUpdater.updateCategory(applicationContext, category)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (_: Throwable) {
        } finally {
            // The tick is recorded on every run, whether the gate or the fetch succeeded or threw.
            scheduler.recordTick()

            // Runs in finally so a failed fetch still schedules the next run. With no foreground
            // alert, the next run uses the scheduler's minimum-delay path instead of the category
            // interval.
            if (hasAlert) scheduleNext() else scheduler.scheduleWithMinimumDelay(category)
        }

        // Reports success even after a failure, because the next run is enqueued in finally rather
        // than through WorkManager retry.
        return Result.success()
    }

    private companion object
}
