package app.market

/**
 * AddWalletResult variant that carries only a message string.
 */
internal data class MessageError(val message: String) : AddWalletResult

/** What adding a watched wallet gave: [WalletAdded], or a [MessageError] to show. */
sealed interface AddWalletResult

data object WalletAdded : AddWalletResult
