/*
 * Refreshes the NETWORK category via networkRepo.refresh, reusing the base gate, widget update,
 * tick and reschedule steps.
 */
package space.cairn.work

import android.content.Context
import androidx.work.WorkerParameters
import app.alerts3.AlertChecker
import app.alerts3.RefreshScheduler
import app.market.SourceCompanionHolder
import app.widget.ProgressState

class NetworkRefreshWorker(
    appContext: Context,
    params: WorkerParameters,
    protected val networkRepo: SourceCompanionHolder,
    scheduler: RefreshScheduler,
    gate: AlertChecker
) : CategoryRefreshWorker(appContext, params, scheduler, gate) {

    override val category = ProgressState.NETWORK

    /**
     * Cancellation propagates out of the base doWork; any other failure still ends in
     * Result.success.
     */
    override suspend fun fetchData() { networkRepo.refresh() }

    companion object
}
