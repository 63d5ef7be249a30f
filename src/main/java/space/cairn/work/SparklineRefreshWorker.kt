/*
 * Refreshes SPARKLINE data for the stored fiat currency and ChartWindow.H24, with the base gate,
 * widget update and reschedule.
 */
package space.cairn.work

import android.content.Context
import androidx.work.WorkerParameters
import app.alerts3.AlertChecker
import app.alerts3.RefreshScheduler
import app.market.RateConstants
import app.metrics.ChartWindow
import app.settings.WidgetDisplayPrefs
import app.widget.ProgressState

class SparklineRefreshWorker(
    appContext: Context,
    params: WorkerParameters,
    protected val sparklineRepo: RateConstants,
    protected val appSettings: WidgetDisplayPrefs,
    scheduler: RefreshScheduler,
    gate: AlertChecker
) : CategoryRefreshWorker(appContext, params, scheduler, gate) {

    override val category = ProgressState.SPARKLINE

    override suspend fun fetchData() {
        // The currency is read on each fetch, so a changed setting takes effect at the next
        // refresh that passes the gate.
        val fiat = appSettings.readFiatCurrency()
        sparklineRepo.refresh(fiat, ChartWindow.H24)
    }

    companion object
}
