package app.cache

import androidx.room.RoomDatabase

/** DAO of the `chart_cache` table. */
class ChartCacheDao(@JvmField val database: RoomDatabase) {
    @JvmField val upsertAdapter = upsertAdapter(database, CacheTable.CHART)

    /** Writes [entry], replacing the row with the same key. */
    suspend fun put(entry: ChartCacheEntry) {
        database.write(CacheQueryCallable(4, this, entry))
    }

    suspend fun get(key: String): ChartCacheEntry? = database.read(
        CacheQueryCallable(5, this, roomQuery("SELECT * FROM chart_cache WHERE key = ?", key)),
    ) as ChartCacheEntry?
}
