/*
 * Wraps a WatchKey so it can be returned as a CacheKeyResult.
 */
package app.model

data class ExtendedKey(val key: WatchKey) : CacheKeyResult
