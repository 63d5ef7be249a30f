/*
 * Refreshes the LIGHTNING_WALLET category with the inherited gate, widget update and default
 * reschedule flow of CategoryRefreshWorker.
 */
package space.cairn.work

import android.content.Context
import androidx.work.WorkerParameters
import app.alerts3.AlertChecker
import app.alerts3.RefreshScheduler
import app.market.QueryCompanionHolder
import app.widget.ProgressState

class LightningWalletRefreshWorker(
    appContext: Context,
    params: WorkerParameters,
    protected val repo: QueryCompanionHolder,
    scheduler: RefreshScheduler,
    gate: AlertChecker
) : CategoryRefreshWorker(appContext, params, scheduler, gate) {

    override val category = ProgressState.LIGHTNING_WALLET

    /**
     * Skipped when checkForegroundAlert returns false; the worker then reschedules with the
     * minimum delay instead.
     */
    override suspend fun fetchData() { repo.syncAllConnections() }

    companion object
}
