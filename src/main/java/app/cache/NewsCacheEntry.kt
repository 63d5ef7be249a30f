/*
 * Room entity that caches one JSON payload per key in news_cache, with its fetch time in epoch
 * milliseconds.
 */
package app.cache

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "news_cache")
data class NewsCacheEntry(
    @ColumnInfo(name = "fetched_at_epoch_ms")
    val fetchedAtEpochMs: Long,
    @PrimaryKey
    @ColumnInfo(name = "key")
    val key: String,
    @ColumnInfo(name = "json")
    val json: String,
) {
    companion object
}
