package app.cache

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery

/** DAO of the `historical_price` table: one BTC price per fiat and UTC day. */
class HistoricalPriceDao(@JvmField val database: RoomDatabase) {
    @JvmField val insertAdapter = CacheInsertAdapter(database, CacheTable.HISTORICAL_PRICE, replace = true)

    /** Stores [entries] in one transaction; a day already stored takes the new price. */
    suspend fun refresh(entries: List<HistoricalPriceEntry>) {
        database.write(CacheQueryCallable(6, this, ArrayList(entries)))
    }

    /** The newest stored day (epoch seconds) for [fiatCode], or null when there is none. */
    suspend fun latestDayFor(fiatCode: String): Long? = database.read(FiatRateQuery(this,
        roomQuery("SELECT MAX(dayEpochSec) FROM historical_price WHERE fiatCode = ?", fiatCode), 2)) as Long?

    /** The closest stored day on or before [dayEpoch]. */
    suspend fun onOrBefore(fiatCode: String, dayEpoch: Long): HistoricalPriceEntry? {
        val onOrBefore = RoomSQLiteQuery.acquire(
            "\n        SELECT * FROM historical_price\n        WHERE fiatCode = ? AND dayEpochSec <= ?\n        ORDER BY dayEpochSec DESC LIMIT 1\n    "
            , 2)
        onOrBefore.bindString(1, fiatCode)
        onOrBefore.bindLong(2, dayEpoch)
        return database.read(
            FiatRateQuery(this, onOrBefore, 0)
        ) as HistoricalPriceEntry?
    }

    /** The closest stored day on or after [dayEpoch]. */
    suspend fun onOrAfter(fiatCode: String, dayEpoch: Long): HistoricalPriceEntry? {
        val onOrAfter = RoomSQLiteQuery.acquire(
            "\n        SELECT * FROM historical_price\n        WHERE fiatCode = ? AND dayEpochSec >= ?\n        ORDER BY dayEpochSec ASC LIMIT 1\n    "
            , 2)
        onOrAfter.bindString(1, fiatCode)
        onOrAfter.bindLong(2, dayEpoch)
        return database.read(
            FiatRateQuery(this, onOrAfter, 1)
        ) as HistoricalPriceEntry?
    }
}
