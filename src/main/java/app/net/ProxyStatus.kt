package app.net

/** Whether the proxy Cairn is set to answers: it is off, it answers, or it doesn't (with Orbot's presence). */
sealed class ProxyStatus {
    object Disabled : ProxyStatus()
    object Reachable : ProxyStatus()
    data class Unreachable(val orbotInstalled: Boolean) : ProxyStatus()
}

/** The Today tab's banner names the status and its unreachable case so. */
typealias TorState = ProxyStatus
typealias TorStatus = ProxyStatus.Unreachable
