package app.settings

import java.net.InetSocketAddress
import java.net.Proxy

public data class ProxySettings(
    val mode: OffMode,
    /** Host for [OffMode.CUSTOM]; ignored for other modes. */
    val customHost: String,
    /** Port for [OffMode.CUSTOM]; ignored for other modes. */
    val customPort: Int,
) {
    /** True when this setting names a usable proxy. */
    public val enabled: Boolean
        get() = mode != OffMode.OFF && resolveHost().isNotBlank() && resolvePort() in 1..65_535

    /** The host to dial - loopback unless [OffMode.CUSTOM]. */
    public fun resolveHost(): String =
        if (mode ==  OffMode.CUSTOM) customHost.trim() else PROXY_LOOPBACK

    /** The port to dial - [ORBOT_SOCKS_PORT] unless [OffMode.CUSTOM]. */
    public fun resolvePort(): Int =
        if (mode ==  OffMode.CUSTOM) customPort else ORBOT_SOCKS_PORT

    /** The SOCKS proxy to dial through, or null when not [enabled]. */
    public fun toProxy(): Proxy? {
        if (!enabled) return null
        // The address is left unresolved, so the SOCKS proxy resolves the hostname rather than
        // local DNS.
        return Proxy(Proxy.Type.SOCKS, InetSocketAddress.createUnresolved(resolveHost(), resolvePort()))
    }

    public companion object {
        /** Default Orbot SOCKS5 port. */
        public const val ORBOT_SOCKS_PORT: Int = 9050

        /** Host used for every mode except [OffMode.CUSTOM]. */
        public const val PROXY_LOOPBACK: String = "127.0.0.1"
    }
}
