package app.flow

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.sync.SyncCoordinator
import app.market.BlockConstants
import app.market.ChainConstants
import app.market.RateConstants
import app.metrics.FiatCurrency
import app.settings.getAppSettings
import app.settings.WidgetDisplayPrefs

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class SettingsViewModel(
    val appSettings: WidgetDisplayPrefs,
    val stackRepo: BlockConstants,
    val priceRepo: ChainConstants,
    val sparklineRepo: RateConstants,
    val panicWipe: SyncCoordinator,
    val context: Context,
) : ViewModel() {

    /**
     * _wiping starts false; wiping exposes it as a read-only view.
     */
    val _wiping = MutableStateFlow(false)
    val wiping = _wiping.asStateFlow()

    /**
     * uiState holds FiatCurrency.USD until the mapped flow over the DataStore data first
     * emits. It collects in viewModelScope, so it stops with the ViewModel.
     */
    val uiState = getAppSettings(context).data.map { appSettings.readFiatCurrency() }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5_000),
        FiatCurrency.USD,
    )

    /**
     * "Remove everything": every wallet, alert and connection off this phone. [setBusy] and
     * wiping are true while it runs.
     */
    suspend fun wipe(setBusy: (Boolean) -> Unit) {
        _wiping.value = true
        setBusy(true)
        try {
            panicWipe.wipe()
        } finally {
            _wiping.value = false
            setBusy(false)
        }
    }
}
