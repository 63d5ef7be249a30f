package app.wallet

import androidx.lifecycle.viewModelScope

import app.market.WatchedWallet as Wallet
import app.wallet.WatchViewModel as WalletDetailViewModel

import kotlinx.coroutines.launch

import space.cairn.domain.watch.WatchSettings

/** Saves the edited watch settings of [wallet]. */
internal fun settingsChangedHandler(
    viewModel: WalletDetailViewModel,
    wallet: Wallet,
): (WatchSettings) -> Unit = { settings ->
    viewModel.viewModelScope.launch { viewModel.saveSettings(wallet, settings) }
}

/** Saves the new name of [wallet]. */
internal fun renameHandler(
    viewModel: WalletDetailViewModel,
    wallet: Wallet,
): (String) -> Unit = { name ->
    viewModel.viewModelScope.launch { viewModel.rename(wallet, name) }
}
