/*
 * Backs a watched wallet's detail screen: it merges repository state, the amount-hidden flag and
 * the email state into one WalletDetailUiState through WalletStateCombiner, and passes save and
 * rename calls on to the repository.
 */
package app.wallet

import app.market.WatchedWallet
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.settings.EmailVerificationStore as EmailStore
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import app.core.AppState as AmountVisibility
import app.market.WalletConnectService as WalletRepository
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import space.cairn.domain.watch.WatchSettings

class WatchViewModel(
	val repository: WalletRepository,
	val amountVisibility: AmountVisibility,
	val emailStore: EmailStore,
	savedStateHandle: SavedStateHandle,
) : ViewModel() {
	/**
	 * If the saved state has no walletId argument, the id falls back to an empty string.
	 */
	val walletId: String = savedStateHandle.get<String>(arg_watchWalletId) ?: ""

	/**
	 * WhileSubscribed(5_000) keeps the upstream flows running for 5 seconds after the last
	 * collector leaves, so a quick re-subscribe does not restart them; the empty initial state is
	 * emitted until the first combined value arrives.
	 */
	val uiState: StateFlow<WalletDetailUiState> = combine(
		repository.observeState(), amountVisibility.hidden, emailStore.emailState,
		WalletStateCombiner(this)::combine
	).stateIn(
		viewModelScope,
		SharingStarted.WhileSubscribed(5_000),
		WalletDetailUiState(null, false, false, false)
	)

	init {
		// Loads the email state once, when the ViewModel is created.
		viewModelScope.launch { emailStore.load() }
	}

	/** Stores the edited watch settings of [wallet] and brings its alert rules in step. */
	suspend fun saveSettings(wallet: WatchedWallet, settings: WatchSettings) = repository.updateWatch(settings, wallet.walletName)

	suspend fun rename(wallet: WatchedWallet, name: String) = repository.renameWallet(wallet, name)

	companion object {
		const val arg_watchWalletId = "walletId"
	}
}
