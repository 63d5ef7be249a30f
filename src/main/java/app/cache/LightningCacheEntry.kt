package app.cache

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Cached Lightning Network summary for a given [key].
 */
@Entity(tableName = "lightning_cache")
data class LightningCacheEntry(
    @PrimaryKey val key: String,
    val capacityBtc: Double,
    val channels: Long,
    val nodes: Long,
    /** Share of Lightning nodes on Tor, or null if not known. */
    val torNodeShare: Double?,
    /** Unix timestamp (ms) of when this entry was fetched. */
    val fetchedAtEpochMs: Long,
) {
    /**
     * This empty companion lets extension functions be declared as LightningCacheEntry.Companion
     * members.
     */
    companion object
}
