package app.cache

import androidx.room.RoomDatabase
import androidx.room.withTransaction

/** DAO of the `network_cache` table. */
class NetworkCacheDao(@JvmField val database: RoomDatabase) {
    @JvmField val upsertAdapter = upsertAdapter(database, CacheTable.NETWORK)

    /** Writes [entry], replacing the row with the same key. */
    suspend fun insertOrReplace(entry: NetworkCacheEntry) {
        database.write(CacheQueryCallable(9, this, entry))
    }

    suspend fun getNetworkCache(): NetworkCacheEntry? = database.read(
        CacheQueryCallable(10, this, roomQuery("SELECT * FROM network_cache WHERE key = ?", NetworkCacheEntry.CURRENT)),
    ) as NetworkCacheEntry?

    /** Runs [block] in one transaction, so a read-then-write of the single row is not interleaved. */
    suspend fun <R> transaction(block: suspend () -> R): R = database.withTransaction(block)
}
