/*
 * Room row in onchain_cache holding one snapshot of on-chain indicators under a string primary
 * key, with its fetch time in epoch milliseconds. Every indicator column is nullable, so a
 * snapshot stores whichever values were available, and only the key and fetch time are required.
 */
package app.cache

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Cached on-chain indicator values; each indicator may be missing.
 */
@Entity(tableName = "onchain_cache")
data class OnChainCacheEntry(
    @PrimaryKey
    @ColumnInfo(name = "key")
    val key: String,
    @ColumnInfo(name = "mvrv_z")
    val mvrvZ: Double?,
    @ColumnInfo(name = "nupl")
    val nupl: Double?,
    @ColumnInfo(name = "ma_200w_distance")
    val ma200wDistance: Double?,
    @ColumnInfo(name = "mayer_multiple")
    val mayerMultiple: Double?,
    @ColumnInfo(name = "hash_ribbon")
    val hashRibbon: Double?,
    @ColumnInfo(name = "sopr")
    val sopr: Double?,
    @ColumnInfo(name = "reserve_risk")
    val reserveRisk: Double?,
    @ColumnInfo(name = "realised_price_usd")
    val realisedPriceUsd: Double?,
    @ColumnInfo(name = "puell_multiple")
    val puellMultiple: Double?,
    @ColumnInfo(name = "rhodl_ratio")
    val rhodlRatio: Double?,
    @ColumnInfo(name = "fetched_at_epoch_ms")
    val fetchedAtEpochMs: Long,
) {
    companion object
}
