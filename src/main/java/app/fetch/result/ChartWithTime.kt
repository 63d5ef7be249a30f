package app.fetch.result

import java.time.Instant

data class ChartWithTime(
    val value: Any?,
    val fetchedAt: Instant,
) : ChartHost() {
    /**
     * Prints with the label Fresh instead of the class name, and includes value's own string form.
     */
    override fun toString(): String = "Fresh(value=$value, fetchedAt=$fetchedAt)"
}
