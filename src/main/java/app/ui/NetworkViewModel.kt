/*
 * Joins the chain and Lightning repository streams into one NetworkUiState flow for the screen to
 * collect.
 */
package app.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

import app.market.LightningRepository
import app.market.NetworkRepository

class NetworkViewModel(
    networkRepo: NetworkRepository,
    lightningRepo: LightningRepository,
) : ViewModel() {

    private val networkFlow = networkRepo.observeChain()

    private val lightningFlow = lightningRepo.observeLightningState()

    /**
     * combine emits nothing until both flows have emitted, so collectors see the default loading
     * state first; upstream collection stops five seconds after the last collector leaves.
     */
    val state: StateFlow<NetworkUiState> = combine(
        networkFlow, lightningFlow,
    ) { network, lightning ->
        NetworkUiState(network = network, lightning = lightning)
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5_000),
        NetworkUiState(),
    )
}
