package app.flow

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.cache2.CooldownPolicy
import app.cycle.FlowOperator
import app.market.BlockConstants
import app.market.ChainConstants
import app.market.RateConstants
import app.metrics.FiatCurrency
import app.settings.AppSettingsStore
import app.settings.WidgetDisplayPrefs

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn

class SettingsViewModel(
    val appSettings: WidgetDisplayPrefs,
    val stackRepo: BlockConstants,
    val priceRepo: ChainConstants,
    val sparklineRepo: RateConstants,
    val panicWipe: CooldownPolicy,
    val context: Context,
) : ViewModel() {

    /**
     * _wiping starts false; wiping exposes it as a read-only view.
     */
    val _wiping = MutableStateFlow(false)
    val wiping = _wiping.asStateFlow()

    /**
     * uiState holds FiatCurrency.USD until the FlowOperator flow over the DataStore data first
     * emits. It collects in viewModelScope, so it stops with the ViewModel.
     */
    val uiState = FlowOperator(2, AppSettingsStore.dataStore(appSettings.context).data, appSettings).stateIn(
        viewModelScope,
        o7.r0_2.a(2),
        FiatCurrency.USD,
    )

}
