/*
 * Stands for a missing chart: value is always null, with a reason and an optional last-attempt
 * time.
 */
package app.fetch.result

import java.time.Instant

data class ChartUnavailable(
    val reason: String,
    val lastTried: Instant?,
) : ChartHost<Nothing>() {
    override val value: Nothing? get() = null

    override fun toString(): String = "Unavailable(reason=$reason, lastTried=$lastTried)"
}
