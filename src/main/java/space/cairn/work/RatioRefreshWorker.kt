/*
 * Refreshes the RATIO category through CategoryRefreshWorker by calling fetchFresh on
 * FeeConstants.
 */
package space.cairn.work

import android.content.Context
import androidx.work.WorkerParameters
import app.alerts3.AlertChecker
import app.alerts3.RefreshScheduler
import app.market.FeeConstants
import app.widget.ProgressState

class RatioRefreshWorker(
    appContext: Context,
    params: WorkerParameters,
    protected val repo: FeeConstants,
    scheduler: RefreshScheduler,
    gate: AlertChecker
) : CategoryRefreshWorker(appContext, params, scheduler, gate) {

    override val category = ProgressState.RATIO

    /**
     * M2RefreshWorker uses the same FeeConstants type but calls fetchCached instead of this
     * method.
     */
    override suspend fun fetchData() { repo.fetchFresh() }

    companion object
}
