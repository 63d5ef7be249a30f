/*
 * Refreshes the ONCHAIN category by calling repo.runLocked within the alert-gated lifecycle of
 * CategoryRefreshWorker.
 */
package space.cairn.work

import android.content.Context
import androidx.work.WorkerParameters
import app.alerts3.AlertChecker
import app.alerts3.RefreshScheduler
import app.market.OnChainRepository
import app.widget.ProgressState

class OnChainRefreshWorker(
    appContext: Context,
    params: WorkerParameters,
    protected val repo: OnChainRepository,
    scheduler: RefreshScheduler,
    gate: AlertChecker
) : CategoryRefreshWorker(appContext, params, scheduler, gate) {

    override val category = ProgressState.ONCHAIN

    /**
     * When the gate throws, hasAlert stays true, so this is skipped but the default interval is
     * kept.
     */
    override suspend fun fetchData() { repo.runLocked() }

    companion object
}
