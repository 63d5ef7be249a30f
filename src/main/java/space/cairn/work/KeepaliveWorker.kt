package space.cairn.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.alerts3.RefreshScheduler

// Safety-net worker. Re-enqueues per-category workers only when the
// last tick is older than RefreshScheduler.mediumRefreshInterval — a stale state.
class KeepaliveWorker(
    appContext: Context, params: WorkerParameters,
    private val scheduler: RefreshScheduler
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        val lastTick = scheduler.heartbeat.heartbeatPrefs.getLong("last_tick_ms", 0L)
        // With no tick stored, lastTick defaults to 0. Staleness then equals the current epoch
        // millis, far above the threshold, so workers are rescheduled.
        val staleness = System.currentTimeMillis() - lastTick
        val threshold = RefreshScheduler.mediumRefreshInterval.toMillis()
        if (staleness > threshold) {
            scheduler.scheduleWorkers()
        }
        return Result.success()
    }

    companion object
}
