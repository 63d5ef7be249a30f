package app.settings

/** Result of testing the proxy: out through Tor ([TorExit]), through it but not Tor ([IdleSyncState]) or [Failure]. */
abstract class ExitNodeState

/** The Tor page names the result so. */
typealias ProxyHealth = ExitNodeState
