package app.cache

import androidx.room.RoomDatabase

/** DAO of the `sparkline_cache` table: one encoded sparkline per fiat and window. */
class SparklineCacheDao(@JvmField val database: RoomDatabase) {
    @JvmField val upsertAdapter = upsertAdapter(database, CacheTable.SPARKLINE)

    /** Writes [entry], replacing the row with the same fiat and window. */
    suspend fun putSparkline(entry: SparklineCacheEntry) {
        database.write(CacheQueryCallable(19, this, entry))
    }

    suspend fun querySparkline(fiatCode: String, windowCode: String): SparklineCacheEntry? {
        // Both placeholders must be bound. `LIMIT 1` yields at most one row per fiat and window
        // pair.
        val query = roomQuery(
            "SELECT * FROM sparkline_cache WHERE fiatCode = ? AND windowCode = ? LIMIT 1", fiatCode, windowCode)
        return database.read(CacheQueryCallable(20, this, query)) as SparklineCacheEntry?
    }
}
