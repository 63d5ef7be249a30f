package app.cache

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Cached chart series.
 *
 * [json] is the encoded series stored under [key], and [fetchedAtEpochMs] is
 * the time it was written.
 */
@Entity(tableName = "chart_cache")
public data class ChartCacheEntry (
    val fetchedAtEpochMs: Long,
    @PrimaryKey val key: String,
    val json: String,
)
