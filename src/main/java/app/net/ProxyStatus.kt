package app.net

/** What the proxy setting gives right now: off, answering, or not answering (with whether Orbot is installed). */
sealed class ProxyStatus {
    data object Disabled : ProxyStatus()

    data object Reachable : ProxyStatus()

    data class Unreachable(val orbotInstalled: Boolean) : ProxyStatus()
}

/** The Today banner's names: the status, and the one that shows (Tor on but not answering). */
typealias TorState = ProxyStatus

typealias TorStatus = ProxyStatus.Unreachable
