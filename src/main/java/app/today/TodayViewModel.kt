/*
 * Exposes the today screen as state flows built from five repositories and the display settings.
 * Whenever settings emit, uiState drops its previous price and sparkline subscriptions and opens
 * new ones for the new fiat currency. It then combines them with the network, ratio and news state
 * flows into one TodayUiState. Construction starts one parallel fetch of every feed, reading the
 * fiat currency from settings at that moment. Both exposed flows stop their upstream five seconds
 * after the last collector leaves.
 */
package app.today

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flow.DeferredFlow
import app.flow.TorReachabilityCheck
import app.market.ChainConstants
import app.market.FeeConstants
import app.market.RateConstants
import app.market.SourceCompanionHolder
import app.market.VCompanionHolder
import app.metrics.ChartWindow
import app.net.ProxyStatus
import app.net.TorAppChecker
import app.settings.WidgetDisplayPrefs
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

internal class TodayViewModel(
    private val priceRepo: ChainConstants,
    private val sparklineRepo: RateConstants,
    private val networkRepo: SourceCompanionHolder,
    private val newsRepo: VCompanionHolder,
    private val ratioRepo: FeeConstants,
    private val appSettings: WidgetDisplayPrefs,
    proxyHealth: TorAppChecker,
) : ViewModel() {

    /**
     * A fixed 24-hour window, shared by the sparkline subscription and its initial refresh so both
     * ask for the same range.
     */
    val timeRange = ChartWindow.H24

    /**
     * Proxy health, shared as a state flow over the view model's scope.
     */
    val proxyHealthState = DeferredFlow(TorReachabilityCheck(proxyHealth, null, 2)).stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = ProxyStatus.Disabled,
    )

    /**
     * The chosen fiat currency together with the load state of each feed.
     */
    val uiState = appSettings.appSettings()
        .flatMapLatest { prefs ->
            combine(
                priceRepo.observePrice(prefs.displayFiatCurrency),
                sparklineRepo.observeSparkline(prefs.displayFiatCurrency, timeRange),
                networkRepo.state,
                ratioRepo.state,
                newsRepo.state,
            ) { price, sparkline, network, ratio, news ->
                TodayUiState(
                    fiat = prefs.displayFiatCurrency,
                    price = price,
                    sparkline = sparkline,
                    network = network,
                    ratio = ratio,
                    news = news,
                )
            }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), TodayUiState.DEFAULT)

    init {
        // Fetch every feed once, in parallel.
        viewModelScope.launch {
            // All fetches run as children of one launched coroutine, so if one throws, structured
            // concurrency cancels the rest.
            awaitAll(
                async { priceRepo.fetchPrice(appSettings.readFiatCurrency()) },
                async { sparklineRepo.refresh(appSettings.readFiatCurrency(), timeRange) },
                async { networkRepo.refresh() },
                async { ratioRepo.fetchFresh() },
                async { newsRepo.refresh() },
            )
        }
    }
}
