package app.core

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * State that lasts as long as the process: whether the wallet screens hide amounts ("Hide
 * balances"); every launch starts with them shown.
 */
class AppState {
    val hidden = MutableStateFlow(false)
}
