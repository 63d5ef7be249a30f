/*
 * Refreshes the LIGHTNING category through the shared lifecycle in CategoryRefreshWorker, using
 * the default schedule interval.
 */
package space.cairn.work

import android.content.Context
import androidx.work.WorkerParameters
import app.alerts3.AlertChecker
import app.alerts3.RefreshScheduler
import app.market.NetworkCompanionHolder
import app.widget.ProgressState

class LightningRefreshWorker(
    appContext: Context,
    params: WorkerParameters,
    protected val repo: NetworkCompanionHolder,
    scheduler: RefreshScheduler,
    gate: AlertChecker
) : CategoryRefreshWorker(appContext, params, scheduler, gate) {

    override val category = ProgressState.LIGHTNING

    /**
     * Runs only after the alert check passes; errors are swallowed and the next run is still
     * scheduled.
     */
    override suspend fun fetchData() { repo.refresh() }

    companion object
}
