/*
 * A Tor exit-node state holding its exit IP, printed as Tor(exitIp=…).
 */
package app.settings

data class TorExit(val exitIp: String) : ExitNodeState() {
    override fun toString(): String = "Tor(exitIp=$exitIp)"
}
