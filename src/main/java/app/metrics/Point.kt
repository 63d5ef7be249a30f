package app.metrics

import java.time.Instant

/**
 * Amount carries no currency; inside a Sparkline it is in that fiat.
 */
data class Point(val timestamp: Instant, val amount: Double) {
    /** The amount, under the name the price screens read (a sparkline's points are prices). */
    val price: Double get() = amount
}
