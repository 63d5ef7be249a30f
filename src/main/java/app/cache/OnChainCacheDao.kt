package app.cache

import androidx.room.RoomDatabase

/** DAO of the `onchain_cache` table. */
class OnChainCacheDao(@JvmField val database: RoomDatabase) {
    @JvmField val upsertAdapter = upsertAdapter(database, CacheTable.ONCHAIN)

    /** Writes [entry], replacing the row with the same key. */
    suspend fun put(entry: OnChainCacheEntry) {
        database.write(CacheQueryCallable(13, this, entry))
    }

    suspend fun get(key: String): OnChainCacheEntry? = database.read(
        CacheQueryCallable(14, this, roomQuery("SELECT * FROM onchain_cache WHERE key = ?", key)),
    ) as OnChainCacheEntry?
}
