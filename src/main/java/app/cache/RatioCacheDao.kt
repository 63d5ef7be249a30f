package app.cache

import androidx.room.RoomDatabase

/** DAO of the `ratio_cache` table. */
class RatioCacheDao(@JvmField val database: RoomDatabase) {
    @JvmField val upsertAdapter = upsertAdapter(database, CacheTable.RATIO)

    /** Writes [entry], replacing the row with the same key. */
    suspend fun upsertRatioCache(entry: RatioCacheEntry) {
        database.write(CacheQueryCallable(17, this, entry))
    }

    suspend fun getRatioCache(): RatioCacheEntry? = database.read(
        CacheQueryCallable(18, this, roomQuery("SELECT * FROM ratio_cache WHERE key = ?", RatioCacheEntry.current.key)),
    ) as RatioCacheEntry?
}
