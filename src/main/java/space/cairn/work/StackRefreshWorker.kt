/*
 * Refreshes STACK via repo.rescanAll and picks its next interval from hasStackAlert instead of the
 * default schedule.
 */
package space.cairn.work

import android.content.Context
import androidx.work.WorkerParameters
import app.alerts3.AlertChecker
import app.alerts3.RefreshScheduler
import app.market.BlockConstants
import app.widget.ProgressState

class StackRefreshWorker(
    appContext: Context,
    params: WorkerParameters,
    protected val repo: BlockConstants,
    scheduler: RefreshScheduler,
    gate: AlertChecker
) : CategoryRefreshWorker(appContext, params, scheduler, gate) {

    override val category = ProgressState.STACK

    override suspend fun scheduleNext() {
        // Reached only when the foreground check returned true or threw; a false result uses
        // scheduleWithMinimumDelay instead, bypassing this choice.
        val interval = if (gate.hasStackAlert())
            RefreshScheduler.backoffInterval else RefreshScheduler.stackRefreshInterval
        scheduler.enqueueWorker(ProgressState.STACK, interval)
    }

    override suspend fun fetchData() { repo.rescanAll() }

    companion object
}
