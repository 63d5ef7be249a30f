package space.cairn.nwc

/**
 * The relay URL doesn't start with `wss://` (or `ws://`, allowed only for local testing).
 */
data class BadRelay(val url: String) : NwcError("Relay URL must start with wss:// (or ws:// for local testing). Got: $url")
