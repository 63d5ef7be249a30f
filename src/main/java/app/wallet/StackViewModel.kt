/*
 * Builds the wallet list screen state from three live sources, and starts an email load and a
 * watch sync when the view model is created.
 */
package app.wallet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.core.AppState as AmountVisibility
import app.market.BlockConstants as StackRepository
import app.market.WalletConnectService as WalletRepository
import app.model.CostBasisMethod
import app.settings.EmailVerificationStore as EmailStore

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class StackViewModel(
    val repo: WalletRepository,
    stackRepo: StackRepository,
    val amountVisibility: AmountVisibility,
    val emailStore: EmailStore,
) : ViewModel() {

    /**
     * Re-emits whenever any source emits. Wallets come out in reverse of the repository order,
     * emailVerified is true whenever the email state is non-null, and method is always FIFO.
     */
    val uiState: StateFlow<StackUiState> = combine(
        repo.observeState(),
        amountVisibility.hidden,
        emailStore.emailState.map { it != null },
    ) { wallets, sessionHidden, emailVerified, ->
        StackUiState(
            wallets = wallets.asReversed(),
            sessionHidden = sessionHidden,
            emailVerified = emailVerified,
            method = CostBasisMethod.FIFO,
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5_000),
        StackUiState(emptyList(), false, false, CostBasisMethod.FIFO),
    )

    /**
     * Runs once per view model; syncWatches starts only after load returns, because both run in
     * order in one coroutine.
     */
    init {
        viewModelScope.launch {
            emailStore.load()
            repo.syncWatches()
        }
    }

}
