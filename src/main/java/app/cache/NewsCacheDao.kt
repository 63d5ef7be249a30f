package app.cache

import androidx.room.RoomDatabase

/** DAO of the `news_cache` table. */
class NewsCacheDao(@JvmField val database: RoomDatabase) {
    @JvmField val upsertAdapter = upsertAdapter(database, CacheTable.NEWS)

    /** Writes [entry], replacing the row with the same key. */
    suspend fun upsert(entry: NewsCacheEntry) {
        database.write(CacheQueryCallable(11, this, entry))
    }

    suspend fun latest(): NewsCacheEntry? = database.read(
        CacheQueryCallable(12, this, roomQuery("SELECT * FROM news_cache ORDER BY fetchedAtEpochMs DESC LIMIT ?", 1)),
    ) as NewsCacheEntry?
}
