package space.cairn.nwc

/**
 * The wallet pubkey is invalid; [detail] tells why.
 */
data class InvalidPubkey(val detail: String) : NwcError("Wallet pubkey is invalid: $detail")
