/*
 * Holds an earlier fetched chart value with its fetch time and the reason it is returned stale.
 */
package app.fetch.result

import java.time.Instant

data class ChartCached<out T>(
    override val value: T,
    val fetchedAt: Instant,
    val reason: String,
) : ChartHost<T>() {
    override fun toString(): String = "Stale(value=$value, fetchedAt=$fetchedAt, reason=$reason)"
}
