package app.wallet

import app.tasks.d2_2
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import email.EmailStore
import app.flow2.k0_2
import app.flow2.r0_2
import privacy.AmountVisibility
import repository.WalletRepository

class WatchViewModel(
	val repo: WalletRepository,
	val amountVisibility: AmountVisibility,
	val emailStore: EmailStore,
	savedStateHandle: SavedStateHandle,
) : ViewModel() {
	/**
	 * A missing argument yields an empty id instead of a failure.
	 */
	val walletId: String = savedStateHandle.get<String>(arg_watchWalletId) ?: ""

	/**
	 * Holds WatchUiState(null, false, false, false) until the combined flows first emit.
	 */
	val uiState: k0_2 = o7.k_2.q(
		ea.p_2(
			arrayOf(repo.wallets(), amountVisibility.state, k0_2(emailStore.state)),
			WatchStateTransform(this, null)
		),
		viewModelScope,
		r0_2.a(2),
		WatchUiState(null, false, false, false)
	)

	init {
		l7.d0_2.v(viewModelScope, null, null, d2_2(12, this, null), 3)
	}

	companion object {
		const val arg_watchWalletId = "walletId"
	}
}
