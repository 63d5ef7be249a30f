package app.cache

import androidx.room.Entity

/**
 * One cached historical BTC price in [fiatCode] ([fiatPerBtc]) for the
 * sample time [dayEpochSec] (Unix seconds).
 */
@Entity(
    tableName = "historical_price",
    primaryKeys = ["fiatCode", "dayEpochSec"],
)
/**
 * The composite key allows one price per currency and sample time.
 */
data class HistoricalPriceEntry(
    val fiatCode: String,
    val dayEpochSec: Long,
    val fiatPerBtc: Double,
)
