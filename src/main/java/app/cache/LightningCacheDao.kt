package app.cache

import androidx.room.RoomDatabase

/** DAO of the `lightning_cache` table. */
class LightningCacheDao(@JvmField val database: RoomDatabase) {
    @JvmField val upsertAdapter = upsertAdapter(database, CacheTable.LIGHTNING)

    /** Writes [entry], replacing the row with the same key. */
    suspend fun putCurrent(entry: LightningCacheEntry) {
        database.write(CacheQueryCallable(7, this, entry))
    }

    suspend fun latestCached(): LightningCacheEntry? = database.read(
        CacheQueryCallable(8, this, roomQuery("SELECT * FROM lightning_cache WHERE key = ?", "current")),
    ) as LightningCacheEntry?
}
