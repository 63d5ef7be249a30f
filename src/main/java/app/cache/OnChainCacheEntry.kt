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
    @ColumnInfo(name = "mvrvZ")
    val mvrvZ: Double?,
    @ColumnInfo(name = "nupl")
    val nupl: Double?,
    @ColumnInfo(name = "ma200wDistance")
    val ma200wDistance: Double?,
    @ColumnInfo(name = "mayerMultiple")
    val mayerMultiple: Double?,
    @ColumnInfo(name = "hashRibbon")
    val hashRibbon: Double?,
    @ColumnInfo(name = "sopr")
    val sopr: Double?,
    @ColumnInfo(name = "reserveRisk")
    val reserveRisk: Double?,
    @ColumnInfo(name = "realisedPriceUsd")
    val realisedPriceUsd: Double?,
    @ColumnInfo(name = "puellMultiple")
    val puellMultiple: Double?,
    @ColumnInfo(name = "rhodlRatio")
    val rhodlRatio: Double?,
    @ColumnInfo(name = "fetchedAtEpochMs")
    val fetchedAtEpochMs: Long,
) {
    /**
     * An empty companion still lets extension functions be declared on
     * OnChainCacheEntry.Companion. Each nullable Double maps to a nullable column, so a missing
     * indicator stays null rather than reading back as 0.0.
     */
    companion object
}
