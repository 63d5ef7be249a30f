package app.ui

import repository.LightningState
import repository.NetworkState
import app.fetch.result.LoadingState

/**
 * The two sections load separately, and both start as Initial.
 */
data class NetworkUiState(
    val network: LoadingState<NetworkState> = LoadingState.Initial,
    val lightning: LoadingState<LightningState> = LoadingState.Initial,
)
