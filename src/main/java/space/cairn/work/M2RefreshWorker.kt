/*
 * Refreshes the M2 category through CategoryRefreshWorker, calling fetchCached on a FeeConstants
 * instance.
 */
package space.cairn.work

import android.content.Context
import androidx.work.WorkerParameters
import app.alerts3.AlertChecker
import app.alerts3.RefreshScheduler
import app.market.FeeConstants
import app.widget.ProgressState

class M2RefreshWorker(
    appContext: Context,
    params: WorkerParameters,
    protected val repo: FeeConstants,
    scheduler: RefreshScheduler,
    gate: AlertChecker
) : CategoryRefreshWorker(appContext, params, scheduler, gate) {

    override val category = ProgressState.M2

    /**
     * RatioRefreshWorker shares the FeeConstants type but calls fetchFresh; only this worker uses
     * fetchCached.
     */
    override suspend fun fetchData() { repo.fetchCached() }

    companion object
}
