package app.cache

import androidx.room.Entity

/**
 * Cached sparkline for one `(fiatCode, windowCode)` pair.
 *
 * [pointsJson] holds the encoded points and [fetchedAtEpochMs] the time they
 * were fetched.
 */
@Entity(tableName = "sparkline_cache", primaryKeys = ["fiatCode", "windowCode"])
public data class SparklineCacheEntry (
    val fiatCode: String,
    val windowCode: String,
    val pointsJson: String,
    val fetchedAtEpochMs: Long,
)
