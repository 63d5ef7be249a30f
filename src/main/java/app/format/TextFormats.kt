package app.format

import app.metrics.FiatCurrency
import java.text.NumberFormat
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.math.abs

/**
 * Utilities for formatting small textual pieces (counts, fiat amounts, elapsed time).
 *
 * `NumberFormat` is not thread-safe, so one instance per thread is cached.
 */

object TextFormats {
    // Per-thread formatter caches
    @JvmField
    val countFormat: ThreadLocal<NumberFormat> = ThreadLocal.withInitial { NumberFormat.getIntegerInstance() }
    @JvmField
    val fiatFormat: ThreadLocal<NumberFormat> = ThreadLocal.withInitial { NumberFormat.getNumberInstance() }

    /**
     * Formats a count using the calling thread's cached `NumberFormat`.
     */
    fun formatCount(n: Long?): String {
        return if (n == null) "—" else checkNotNull(countFormat.get()).format(n)
    }

    /** Formats a fiat currency value, prefixed with the currency symbol. */
    fun formatFiat(fiat: FiatCurrency, amount: Double?): String {
        if (amount == null) {
            return "—"
        }
        val symbolString = fiat.symbol
        val nf: NumberFormat = checkNotNull(fiatFormat.get())
        // Large amounts are shown without fraction digits
        nf.maximumFractionDigits = if (abs(amount) >= 1000) 0 else 2
        return symbolString + nf.format(amount)
    }

    /**
     * How "X time ago" should be presented.
     * - [WITH_AGO]: append " ago" explicitly
     * - [INLINE]: don't append " ago"
     */
    enum class AgoStyle {
        WITH_AGO,
        INLINE,
    }

    /** A moment as the device's local day and time, such as "3 Mar, 14:05". */
    fun formatTimestamp(instant: Instant): String =
        DateTimeFormatter.ofPattern("d MMM, HH:mm", Locale.ENGLISH).withZone(ZoneId.systemDefault()).format(instant)

    fun formatAgo(instant: Instant, style: AgoStyle = AgoStyle.WITH_AGO): String {
        val now = Instant.now()
        var minutes: Long = Duration.between(instant, now).toMinutes()
        // A future instant, such as one caused by clock skew, counts as zero minutes and shows
        // "moments ago" or "now", not a negative value.
        if (minutes < 0) minutes = 0

        val suffix = if (style == AgoStyle.WITH_AGO) " ago" else ""

        if (minutes < 1) {
            return if (style == AgoStyle.WITH_AGO) "moments ago" else "now"
        }

        if (minutes < 60) {
            return "${minutes}m$suffix"
        }

        val hours: Long = minutes / 60
        if (hours < 24) {
            return "${hours}h$suffix"
        }

        // Units truncate toward zero: 2879 minutes gives 47h, and 2880 gives 2d.
        val days: Long = minutes / (60 * 24)
        return "${days}d$suffix"
    }
}
