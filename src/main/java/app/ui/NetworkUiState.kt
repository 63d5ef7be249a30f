/*
 * Holds the chain and Lightning results for the screen; both default to LoadingState.
 */
package app.ui

import app.fetch.result.ChartHost
import app.fetch.result.LoadingState
import app.metrics.LightningNetwork
import app.metrics.Network

data class NetworkUiState(
    val network: ChartHost<Network> = LoadingState,
    val lightning: ChartHost<LightningNetwork> = LoadingState,
)
