package app.settings

/** Result of testing the proxy: not run yet ([IdleSyncState]), [TorExit] or [Failure]. */
abstract class ExitNodeState
