package app.cache

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Cached inputs for the ratio view: gold, SPY and M2.
 *
 * Each value keeps its own `*FetchedAtEpochMs`, so every source can go stale
 * on its own.
 */
@Entity(tableName = "ratio_cache")
public data class RatioCacheEntry (
    @PrimaryKey val key: String,
    val goldUsdPerOz: Double?,
    val goldFetchedAtEpochMs: Long?,
    val spyUsd: Double?,
    val spyFetchedAtEpochMs: Long?,
    val m2UsdBillions: Double?,
    val m2FetchedAtEpochMs: Long?,
) {
    /**
     * A fresh row with every value and timestamp null, so each source reads as never fetched until
     * its own value and time are written.
     */
    public companion object {
        /** Empty row under the `"current"` key. */
        public val current: RatioCacheEntry = RatioCacheEntry(
            key = "current",
            goldUsdPerOz = null,
            goldFetchedAtEpochMs = null,
            spyUsd = null,
            spyFetchedAtEpochMs = null,
            m2UsdBillions = null,
            m2FetchedAtEpochMs = null,
        )
    }
}
