package app.cache

import androidx.room.RoomDatabase

/** DAO of the `price_cache` table. */
class PriceCacheDao(@JvmField val database: RoomDatabase) {
    @JvmField val upsertAdapter = upsertAdapter(database, CacheTable.PRICE)

    /** Writes [entry], replacing the row with the same key. */
    suspend fun upsertPrice(entry: PriceCacheEntry) {
        database.write(CacheQueryCallable(15, this, entry))
    }

    suspend fun queryPrice(fiatCode: String): PriceCacheEntry? = database.read(
        CacheQueryCallable(16, this, roomQuery("SELECT * FROM price_cache WHERE fiatCode = ?", fiatCode)),
    ) as PriceCacheEntry?
}
