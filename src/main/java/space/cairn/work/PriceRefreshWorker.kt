/*
 * Refreshes PRICE data for the fiat currency read from appSettings plus USD, inside the
 * CategoryRefreshWorker lifecycle.
 */
package space.cairn.work

import android.content.Context
import androidx.work.WorkerParameters
import app.alerts3.AlertChecker
import app.alerts3.RefreshScheduler
import app.market.ChainConstants
import app.metrics.FiatCurrency
import app.settings.WidgetDisplayPrefs
import app.widget.ProgressState

class PriceRefreshWorker(
    appContext: Context,
    params: WorkerParameters,
    protected val priceRepo: ChainConstants,
    protected val appSettings: WidgetDisplayPrefs,
    scheduler: RefreshScheduler,
    gate: AlertChecker
) : CategoryRefreshWorker(appContext, params, scheduler, gate) {

    override val category = ProgressState.PRICE

    override suspend fun fetchData() {
        val fiat = appSettings.readFiatCurrency()
        // USD is always included; if the stored fiat is USD the set is just {USD}, otherwise it
        // holds two currencies.
        priceRepo.fetchPrices(setOf(fiat, FiatCurrency.USD))
    }

    companion object
}
