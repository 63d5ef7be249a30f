package app.settings

/**
 * How network traffic is routed: directly, through Orbot's local SOCKS port, or through a SOCKS
 * proxy the user names. [key] is the value stored under "mode" in the proxy settings.
 */
enum class ProxyMode(val key: String) {
    OFF("off"),
    TOR("tor"),
    CUSTOM("custom"),
}

/** ProxySettings names the mode type OffMode; it is this one. */
typealias OffMode = ProxyMode
