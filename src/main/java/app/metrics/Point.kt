package app.metrics

import java.time.Instant

/**
 * Amount carries no currency; inside a Sparkline it is in that fiat.
 */
data class Point(val timestamp: Instant, val amount: Double)
