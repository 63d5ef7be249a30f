/*
 * Immutable snapshot of the wallet list screen, its privacy flags and cost-basis method.
 */
package app.wallet

import app.market.WatchedWallet as StackSummary
import app.model.CostBasisMethod

data class StackUiState(
    val wallets: List<StackSummary>,
    val sessionHidden: Boolean,
    val emailVerified: Boolean,
    val method: CostBasisMethod,
)
