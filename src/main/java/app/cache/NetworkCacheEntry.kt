package app.cache

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Cached chain state (latest block, fee rates and mempool summary), stored
 * under a single [key] row. Each of the three groups carries its own
 * fetch timestamp.
 */
@Entity(tableName = "network_cache")
data class NetworkCacheEntry(
    @PrimaryKey val key: String,
    val blockHeight: Long?,
    val blockHash: String?,
    val blockTimestampEpochSec: Long?,
    /** Unix timestamp (ms) of when [blockHeight]/[blockHash] were last fetched. */
    val blockFetchedAtEpochMs: Long?,
    val fastSatVb: Int?,
    val halfHourSatVb: Int?,
    val hourSatVb: Int?,
    val economySatVb: Int?,
    val minimumSatVb: Int?,
    /** Unix timestamp (ms) of when the five fee-rate fields above were last fetched. */
    val feesFetchedAtEpochMs: Long?,
    val mempoolSizeVMB: Double?,
    val mempoolTxCount: Long?,
    val mempoolTotalFeeBtc: Double?,
    /** Unix timestamp (ms) of when the three mempool fields above were last fetched. */
    val mempoolFetchedAtEpochMs: Long?,
) {
    /**
     * The network cache holds a single row under CURRENT, so each write replaces that row rather
     * than adding another. EMPTY starts every field as null. Each of the three groups counts as
     * never fetched until its own fetch timestamp is set, and one group can be filled while the
     * others stay null.
     */
    companion object {
        /** Key of the cached network row. */
        const val CURRENT = "current"

        /** The [CURRENT] row with every value still unset. */
        val EMPTY = NetworkCacheEntry(
            key = CURRENT,
            blockHeight = null,
            blockHash = null,
            blockTimestampEpochSec = null,
            blockFetchedAtEpochMs = null,
            fastSatVb = null,
            halfHourSatVb = null,
            hourSatVb = null,
            economySatVb = null,
            minimumSatVb = null,
            feesFetchedAtEpochMs = null,
            mempoolSizeVMB = null,
            mempoolTxCount = null,
            mempoolTotalFeeBtc = null,
            mempoolFetchedAtEpochMs = null,
        )
    }
}
