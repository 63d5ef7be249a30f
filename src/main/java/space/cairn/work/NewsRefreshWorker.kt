/*
 * Refreshes the NEWS category through CategoryRefreshWorker but, unlike the other workers, leaves
 * the widget untouched after fetching.
 */
package space.cairn.work

import android.content.Context
import androidx.work.WorkerParameters
import app.alerts3.AlertChecker
import app.alerts3.RefreshScheduler
import app.market.NewsRepository
import app.widget.ProgressState

class NewsRefreshWorker(
    appContext: Context,
    params: WorkerParameters,
    protected val repo: NewsRepository,
    scheduler: RefreshScheduler,
    gate: AlertChecker
) : CategoryRefreshWorker(appContext, params, scheduler, gate) {

    override val category = ProgressState.NEWS
    // No widget update after a news refresh.
    override val enabled = false

    /**
     * The base still records a tick and reschedules, even with no widget update.
     */
    override suspend fun fetchData() { repo.refresh() }

    companion object
}
