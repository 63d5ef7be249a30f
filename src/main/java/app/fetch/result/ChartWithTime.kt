/*
 * Pairs a chart value with the instant it was fetched; toString labels it Fresh.
 */
package app.fetch.result

import java.time.Instant

data class ChartWithTime<out T>(
    override val value: T,
    val fetchedAt: Instant,
) : ChartHost<T>() {
    override fun toString(): String = "Fresh(value=$value, fetchedAt=$fetchedAt)"
}
