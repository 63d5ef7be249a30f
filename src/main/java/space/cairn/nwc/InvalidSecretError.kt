package space.cairn.nwc

/**
 * The client secret is invalid; [detail] tells why.
 */
data class InvalidSecret(val detail: String) : NwcError("Secret is invalid: $detail")
