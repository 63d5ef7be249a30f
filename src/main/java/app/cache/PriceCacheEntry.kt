/*
 * Room row in price_cache holding one price and its 24-hour percentage change per fiat code, which
 * is the primary key, plus the fetch time in epoch milliseconds.
 */
package app.cache

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "price_cache")
data class PriceCacheEntry(
    @PrimaryKey
    @ColumnInfo(name = "fiat_code")
    val fiatCode: String,

    @ColumnInfo(name = "amount")
    val amount: Double,

    @ColumnInfo(name = "change_24h_percent")
    val change24hPercent: Double,

    @ColumnInfo(name = "fetched_at_epoch_ms")
    val fetchedAtEpochMs: Long,
)
